package k1;

import android.os.Bundle;

/** Logs events to the connector under the Crashlytics origin "clx". */
public class e_2 implements a_2 {
    private final f1.a_2 connector;

    public e_2(f1.a_2 connector) {
        this.connector = connector;
    }

    @Override
    public void a(String name, Bundle params) {
        connector.a("clx", name, params);
    }
}
