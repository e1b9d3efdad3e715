// Stand-in for the update check until the settings issue brings
// src/main/java/app/update/UpdateChecker.java into the build (delete this file then): the silent
// check the main screen makes, which finds no update here.
package app.update;

import android.content.Context;

public class UpdateChecker {
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(Context context) {
    }
}
