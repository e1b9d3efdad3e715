package k1;

import android.os.Bundle;

/** Receives analytics events heard from the connector. */
public interface b_2 {
    void onEvent(String name, Bundle params);
}
