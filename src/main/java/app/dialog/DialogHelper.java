/*
 * Static helpers that build confirm-style dialogs from DialogBuilder. Each one builds, sets the
 * title, and wires a ButtonListener. The listener dismisses the dialog and then reports confirm or
 * cancel to an optional ChoiceCallback. The dialog is returned unshown, so the caller must call
 * show(). The variants differ only in cancelability, an extra message line, and what they pass to
 * the callback.
 */
package app.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    private static List<Object> pendingDialogs = new ArrayList<>();

    public static DialogBuilder showConfirm(Context context, String message, final String data, final ChoiceCallback callback) {

        // Declared final so the anonymous listener can capture it and dismiss the same dialog it
        // belongs to.
        final DialogBuilder dialog = new DialogBuilder(context);

        dialog.build()
                .setTitle(message)
                .setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        // The dialog is dismissed before the callback runs, so the callback sees
                        // it already closed.
                        dialog.dismiss();
                        // A null callback is allowed and only dismisses the dialog.
                        if(callback != null) {
                            // The caller's data string is passed back unchanged, so one callback
                            // can tell apart several dialogs.
                            callback.onConfirmed(data);
                        }
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        if(callback != null) {
                            callback.onCancelled(data);
                        }
                    }
                });

        return dialog;
    }

    /**
     * The same flow as showConfirm, but setCancelable(false) keeps the dialog open until a button
     * is pressed.
     */
    public static DialogBuilder showUncancelable(Context context, String message, final String data, final ChoiceCallback callback) {

        final DialogBuilder dialog = new DialogBuilder(context);

        // setCancelable comes right after build(), since it needs the dialog that build() creates.
        dialog.build()
                .setCancelable(false)
                .setTitle(message)
                .setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        if(callback != null) {
                            callback.onConfirmed(data);
                        }
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        if(callback != null) {
                            callback.onCancelled(data);
                        }
                    }
                });

        return dialog;
    }

    /**
     * Same as showUncancelable but adds a message line. Callbacks always receive an empty string
     * instead of caller data.
     */
    public static DialogBuilder showWithMessage(Context context, String message, String desc, final ChoiceCallback callback) {

        final DialogBuilder dialog = new DialogBuilder(context);

        dialog.build()
                .setCancelable(false)
                .setTitle(message)
                .setMessage(desc)
                .setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        if(callback != null) {
                            callback.onConfirmed("");
                        }
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        if(callback != null) {
                            callback.onCancelled("");
                        }
                    }
                });

        return dialog;
    }

    public interface ChoiceCallback {

        void onConfirmed(String data);

        void onCancelled(String data);
    }
}
