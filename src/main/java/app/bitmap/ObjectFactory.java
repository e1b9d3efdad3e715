/*
 * create declares the reflection exceptions, so an implementation may build T reflectively, and it
 * must not return null.
 */
package app.bitmap;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/** Makes a new instance of T. */
public interface ObjectFactory<T> {
    @NonNull
    T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
