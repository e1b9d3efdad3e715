package l1;

/** A source of breadcrumbs: hands them to the registered handler. */
public interface b_2 {
    void a(a_2 handler);
}
