/*
 * Checks that addTextChangedAction hands the action each full new text, and that the DbCompat
 * functions refuse per-connection SQL.
 */
package textwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quavilin.DbCompatKt;

@RunWith(RobolectricTestRunner.class)
public class TextWatcherExtTest {

    @Test
    public void actionGetsEachNewText() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        List<String> values = new ArrayList<>();
        TextWatcherExtKt.addTextChangedAction(edit, value -> {
            values.add(value);
            return Unit.INSTANCE;
        });
        edit.setText("ab");
        // Appending fires the action again with the whole text, abc, not just the added c.
        edit.getText().append("c");
        assertEquals(Arrays.asList("ab", "abc"), values);
    }

    @Test
    public void dbCompatHasNoPerConnectionSql() {
        // Both calls take null as the database and still answer: false here,
        // UnsupportedOperationException below.
        assertFalse(DbCompatKt.isWriteAheadUnsupported(null));
        try {
            DbCompatKt.execSqlUnsupported(null, "PRAGMA foreign_keys=ON", null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
