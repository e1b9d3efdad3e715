/*
 * Whether get returns the same object each time is up to the implementation.
 */
package b2;

/** Provides a value. */
public interface Provider<T> {
    T get();
}
