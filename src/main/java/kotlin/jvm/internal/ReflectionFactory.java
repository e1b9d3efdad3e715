package kotlin.jvm.internal;

import java.util.List;

/**
 * Basic factory: references are returned unchanged, and classes and packages get plain wrapper
 * objects.
 */
public class ReflectionFactory {

    public kotlin.reflect.KFunction a(FunctionReference f) {
        return f;
    }

    public kotlin.reflect.KClass b(Class jClass) {
        return new ClassReference(jClass);
    }

    public kotlin.reflect.KDeclarationContainer c(Class jClass, String moduleName) {
        return new PackageReference(jClass, moduleName);
    }

    public kotlin.reflect.KMutableProperty0 d(MutablePropertyReference0 f) {
        return f;
    }

    public kotlin.reflect.KMutableProperty1 e(MutablePropertyReference1 f) {
        return f;
    }

    public kotlin.reflect.KMutableProperty2 f(MutablePropertyReference2 f) {
        return f;
    }

    public kotlin.reflect.KProperty0 g(PropertyReference0 f) {
        return f;
    }

    public kotlin.reflect.KProperty1 h(PropertyReference1 f) {
        return f;
    }

    public kotlin.reflect.KProperty2 i(PropertyReference2 f) {
        return f;
    }

    public String j(FunctionBase lambda) {
        // Uses the first generic interface; a lambda class with none throws
        // ArrayIndexOutOfBoundsException.
        String cast = lambda.getClass().getGenericInterfaces()[0].toString();
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<A, B>"
        // becomes "Function1<A, B>".
        return cast.startsWith("kotlin.jvm.functions.") ? cast.substring(21) : cast;
    }

    public String k(Lambda lambda) {
        return j(lambda);
    }

    public kotlin.reflect.KType l(kotlin.reflect.KClassifier classifier, List<kotlin.reflect.KTypeProjection> arguments, boolean isMutable) {
        return new TypeReference(classifier, arguments, isMutable);
    }
}
