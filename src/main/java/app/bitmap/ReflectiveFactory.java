/*
 * Creates instances of a given class by reflection. Without a bitmap config it calls the public
 * no-argument constructor. With a config it calls the public constructor that takes a single
 * Bitmap.Config.
 */
package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

public class ReflectiveFactory<T> implements ObjectFactory<T> {
    private final Class<? extends T> clazz;
    private final Bitmap.Config config;

    public ReflectiveFactory(@NonNull Class<? extends T> clazz) {
        this(clazz, null);
    }

    public ReflectiveFactory(@NonNull Class<? extends T> clazz, Bitmap.Config config) {
        this.clazz = clazz;
        this.config = config;
    }

    @NonNull
    @Override
    public T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A null config selects the no-argument path. Otherwise a missing Config constructor
        // throws NoSuchMethodException.
        if (config == null) {
            return clazz.newInstance();
        }
        return clazz.getConstructor(Bitmap.Config.class).newInstance(config);
    }
}
