package l1;

/** Receives breadcrumbs. */
public interface a_2 {
    void a(String breadcrumb);
}
