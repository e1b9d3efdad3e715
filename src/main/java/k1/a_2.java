package k1;

import android.os.Bundle;

/** Logs an analytics event. */
public interface a_2 {
    void a(String name, Bundle params);
}
