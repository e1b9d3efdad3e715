package f1;

import android.os.Bundle;

/** Analytics connector: logs events under an origin and takes one listener per origin. */
public interface a_2 {
    /** Logs event name with its params under the given origin. */
    void a(String origin, String name, Bundle params);

    /** Registers a listener for an origin; null when the origin already has one. */
    a_3 b(String origin, b_2 listener);

    /** Handle of a registered listener. */
    interface a_3 {
    }

    /** Receives analytics messages: an id and extras holding "name" and "params". */
    interface b_2 {
        void a(int messageType, Bundle payload);
    }
}
