/*
 * Builds the forced update dialog as a Dialog subclass. Its Builder works like the optional
 * dialog's: each setter stores its value and also writes it to the text view once create() has
 * found it. create() writes back any values stored before it ran. The one button only calls the
 * listener and never calls dismiss.
 */
package updateui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvitia.business.R;

/**
 * The forced update dialog: new version, what changed, and one update button, which leaves the
 * dialog open. Builder values may be set before or after create().
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        // Every instance gets the same dialog theme.
        super(context, R.style.a);
    }

    public static class Builder {
        private final Activity activity;
        private TextView versionView;
        private TextView descriptionView;
        private String version;
        private String description;
        private OnUpdateClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Each call inflates a new view and points versionView and descriptionView at it, so later
         * setters update only the newest dialog.
         */
        public UpdateDialog create() {
            UpdateDialog dialog = new UpdateDialog(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_enforcement_update_version, null);
            versionView = view.findViewById(R.id.update_version);
            descriptionView = view.findViewById(R.id.update_description);
            // The listener field is read when the button is clicked, so one set after create() is
            // used; with none set, the click does nothing.
            view.findViewById(R.id.update_confirm).setOnClickListener(v -> {
                if (listener != null) listener.onUpdateClick();
            });
            dialog.setContentView(view);
            // Writes back values stored before create(); a null value shows as empty text.
            setVersion(version);
            setDescription(description);
            return dialog;
        }

        public Builder setVersion(String version) {
            this.version = version;
            if (versionView != null) versionView.setText(version);
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            if (descriptionView != null) descriptionView.setText(description);
            return this;
        }

        public Builder setListener(OnUpdateClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The callback for the one button has a single method, so it can be a lambda.
         */
        public interface OnUpdateClickListener {
            void onUpdateClick();
        }
    }
}
