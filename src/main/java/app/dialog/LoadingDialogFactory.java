/*
 * Factory for loading dialogs. The base method sets the message, a background drawable, and the
 * image size on a new LoadingDialog. The cancelable variant reuses it and then adjusts how the
 * dialog can be dismissed.
 */
package app.dialog;

import android.content.Context;

import com.ixvitia.business.R;

/**
 * 加载中对话框工厂
 */
public class LoadingDialogFactory {

    public static LoadingDialog createLoadingDialog(Context context, String message) {

        LoadingDialog dialog = new LoadingDialog(context, R.style.c);
        dialog.setLoadingMessage(message);
        dialog.setBackgroundRes(R.drawable.a);
        dialog.resizeImage();

        return dialog;
    }

    public static LoadingDialog createCancelableLoadingDialog(Context context, String message) {

        LoadingDialog dialog = createLoadingDialog(context, message);

        dialog.setCancelable(true);
        // The result can be cancelled, but a touch outside the dialog does not cancel it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
