/*
 * Checks how ReflectiveFactory picks a constructor. Given a Bitmap.Config, it uses the
 * one-argument constructor; given none, it uses the no-argument one. A class that lacks the
 * one-argument constructor fails with NoSuchMethodException. Decoder records the config it was
 * built with and uses it for the bitmaps it decodes.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectiveFactoryTest {

    public static class Decoder implements ReusableBitmap {
        final Bitmap.Config config;

        public Decoder() {
            this(null);
        }

        public Decoder(Bitmap.Config config) {
            this.config = config;
        }

        @Override
        public Bitmap decode(Rect rect, int loadSize) {
            // Both sides are divided by loadSize, so the 8×8 rect with loadSize 2 gives a 4×4
            // bitmap in the stored config.
            return Bitmap.createBitmap(rect.width() / loadSize, rect.height() / loadSize, config);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void recycle() {
        }
    }

    /**
     * Java constructors are not inherited, so this subclass has only the implicit no-argument one.
     */
    public static class PlainDecoder extends Decoder {
    }

    @Test
    public void createsWithConfigConstructorOrNoArg() throws Exception {
        ObjectFactory<? extends ReusableBitmap> factory = new ReflectiveFactory<>(Decoder.class, Bitmap.Config.RGB_565);
        ReusableBitmap decoder = factory.create();
        assertEquals(Bitmap.Config.RGB_565, decoder.decode(new Rect(0, 0, 8, 8), 2).getConfig());
        assertNull(new ReflectiveFactory<>(Decoder.class).create().config);
        try {
            new ReflectiveFactory<>(PlainDecoder.class, Bitmap.Config.ARGB_8888).create();
            fail();
        } catch (NoSuchMethodException expected) {
        }
    }
}
