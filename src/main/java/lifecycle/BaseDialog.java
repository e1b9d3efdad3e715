/*
 * Only passes the theme to Dialog and adds no behaviour.
 */
package lifecycle;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain Dialog with a theme; the app's dialogs build on it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
