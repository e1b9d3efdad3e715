/*
 * Checks that a loading dialog from LoadingDialogFactory shows its message in view l, and that
 * setting a null message hides that same view with GONE rather than leaving empty text visible.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvitia.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogFactoryTest {

    @Test
    public void showsTheMessageAndHidesAnEmptyOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LoadingDialog dialog = LoadingDialogFactory.createLoadingDialog(activity, "Loading");
        dialog.show();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.l);
        assertEquals("Loading", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());

        dialog.setLoadingMessage(null);
        assertEquals(View.GONE, message.getVisibility());
        dialog.dismiss();
    }
}
