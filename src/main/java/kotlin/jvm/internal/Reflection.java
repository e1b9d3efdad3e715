package kotlin.jvm.internal;

import java.util.Collections;

/**
 * Static facade: every call is delegated to one factory chosen once, when the class loads.
 */
public class Reflection {
    private static final ReflectionFactory factory;
    private static final kotlin.reflect.KClass[] EMPTY_K_CLASSES;

    static {
        ReflectionFactory impl = null;
        try {
            // The full implementation is loaded by name so that it stays optional. Only the four
            // listed exceptions fall back to the basic factory; any other error thrown here fails
            // class initialization.
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // full reflection is not available; the basic factory is used instead
        }
        factory = (impl != null) ? impl : new ReflectionFactory();
        EMPTY_K_CLASSES = new kotlin.reflect.KClass[0];
    }


    public static kotlin.reflect.KFunction function(FunctionReference getter) {
        return factory.a(getter);
    }

    public static kotlin.reflect.KClass b(Class jClass) {
        return factory.b(jClass);
    }

    public static kotlin.reflect.KDeclarationContainer c(Class jClass) {
        // Always uses an empty module name.
        return factory.c(jClass, "");
    }

    public static kotlin.reflect.KMutableProperty0 mutableProperty0(MutablePropertyReference0 f) {
        return factory.d(f);
    }

    public static kotlin.reflect.KMutableProperty1 mutableProperty1(MutablePropertyReference1 f) {
        return factory.e(f);
    }

    public static kotlin.reflect.KMutableProperty2 mutableProperty2(MutablePropertyReference2 f) {
        return factory.f(f);
    }

    public static kotlin.reflect.KProperty0 property0(PropertyReference0 f) {
        return factory.g(f);
    }

    public static kotlin.reflect.KProperty1 property1(PropertyReference1 f) {
        return factory.h(f);
    }

    public static kotlin.reflect.KProperty2 property2(PropertyReference2 f) {
        return factory.i(f);
    }

    public static String renderLambdaToString(FunctionBase lambda) {
        return factory.j(lambda);
    }

    public static String renderLambdaToString(Lambda lambda) {
        return factory.k(lambda);
    }

    public static kotlin.reflect.KType typeOf(Class klass) {
        // Builds a type with no arguments and the flag false, over the KClass obtained through b.
        return factory.l(b(klass), Collections.<kotlin.reflect.KTypeProjection>emptyList(), false);
    }
}
