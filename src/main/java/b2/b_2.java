package b2;

/** Provides a value. */
public interface b_2<T> {
    T get();
}
