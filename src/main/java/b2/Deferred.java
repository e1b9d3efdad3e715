/*
 * A handler is given a Provider rather than the value itself, and reads the value by calling get.
 */
package b2;

/**
 * A value that becomes available later: handlers given to whenAvailable() are called once it is
 * there (at once if it already is).
 */
public interface Deferred<T> {
    void whenAvailable(DeferredHandler<T> handler);

    /** Called with the provider of the value once the value is available. */
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
