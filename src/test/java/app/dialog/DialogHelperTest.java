/*
 * Checks DialogHelper's two confirmation dialogs inside a real BaseActivity. showWithMessage fills
 * a title and a message view and is not cancelable. showConfirm answers through the same callback,
 * and each clicked button dismisses its dialog. Answers are gathered as strings so the order, and
 * the data sent with each answer, can be compared at the end.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixvitia.business.R;
import com.ixvitia.business.app.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogShowsTitleAndMessageAndAnswersBothButtons() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        DialogHelper.ChoiceCallback callback = new DialogHelper.ChoiceCallback() {
            @Override public void onConfirmed(String data) { answers.add("yes " + data); }
            @Override public void onCancelled(String data) { answers.add("no " + data); }
        };

        DialogHelper.showWithMessage(activity, "Close account?", "This cannot be undone", callback).show();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("Close account?", text(first, R.id.j));
        assertEquals("This cannot be undone", text(first, R.id.g));
        assertFalse(Shadows.shadowOf(first).isCancelable());
        // The final list expects yes with empty data from this click, and no with the tag from the
        // click on view h below.
        first.findViewById(R.id.i).performClick();
        assertFalse(first.isShowing());

        DialogHelper.showConfirm(activity, "Update?", "tag", callback).show();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.h).performClick();
        assertFalse(second.isShowing());
        assertEquals(Arrays.asList("yes ", "no tag"), answers);
    }
}
