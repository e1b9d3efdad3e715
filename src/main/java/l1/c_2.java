package l1;

/** Breadcrumb source used while analytics is unavailable: registers nothing. */
public class c_2 implements b_2 {
    @Override
    public void a(a_2 handler) {
        j1.f.f().b("No analytics yet: the breadcrumb handler is not registered.");
    }
}
