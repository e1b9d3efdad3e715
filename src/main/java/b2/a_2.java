package b2;

/**
 * A value that becomes available later: handlers given to a() are called once it is there (at once
 * if it already is).
 */
public interface a_2<T> {
    void a(a_3<T> handler);

    /** Called with the provider of the value once the value is available. */
    interface a_3<T> {
        void a(b_2<T> provider);
    }
}
