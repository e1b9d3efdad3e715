/*
 * Builds the optional update dialog through a Builder that keeps the version, the description and
 * the listener. create() inflates the layout, finds the two text views and wires both buttons.
 * Each setter stores its value and also writes it to the text view once create() has found it.
 * create() then writes back any values stored before it ran. Each button closes the dialog first
 * and only then calls the listener, if one is set.
 */
package updateui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixvitia.business.R;

import app.update.OptionalUpdateListener;

/**
 * The optional update dialog: new version, what changed, "update" and "later"; either button
 * closes it. Builder values may be set before or after create().
 */
public class OptionalUpdateDialog {

    public static class Builder {
        private final Activity activity;
        private TextView versionView;
        private TextView descriptionView;
        private String version;
        private String description;
        private OptionalUpdateListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(activity, R.style.a);
            // With a null parent, the layout params of the root view are not applied at inflation.
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_not_enforcement_update_version, null);
            versionView = view.findViewById(R.id.update_version);
            descriptionView = view.findViewById(R.id.update_description);
            // The listener field is read when the button is clicked, so a listener set after
            // create() is still used. Dismissing first means a listener that opens another screen
            // does so with the dialog already gone.
            view.findViewById(R.id.update_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onUpdateClick();
            });
            view.findViewById(R.id.update_later).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel();
            });
            dialog.setContentView(view);
            // Writes back values stored before create(); a null value shows as empty text.
            setVersion(version);
            setDescription(description);
            return dialog;
        }

        public Builder setVersion(String version) {
            this.version = version;
            // Before create() the view is still null, so only the field is kept.
            if (versionView != null) versionView.setText(version);
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            if (descriptionView != null) descriptionView.setText(description);
            return this;
        }

        public Builder setListener(OptionalUpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
