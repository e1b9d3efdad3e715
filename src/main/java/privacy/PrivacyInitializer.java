/*
 * Both entry points have empty bodies, so calling them in any order changes nothing.
 */
package privacy;

import android.app.Application;

/**
 * Start-up steps around the user's privacy consent: one early, one in the delayed phase.
 * Nothing in the app needs consent-gated set-up yet.
 */
public class PrivacyInitializer {

    public static void initPrivacy(Application app) {
    }

    public static void initPrivacyDelayed() {
    }
}
