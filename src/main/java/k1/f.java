package k1;

import android.os.Bundle;

/** Event logger used while analytics is unavailable: the event is dropped. */
public class f implements a_2 {
    @Override
    public void a(String name, Bundle params) {
        j1.f.f().b("No analytics yet: the event is dropped.");
    }
}
