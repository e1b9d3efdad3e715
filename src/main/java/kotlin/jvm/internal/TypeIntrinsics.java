package kotlin.jvm.internal;

import java.util.List;

/**
 * Utility class with helper functions for types.
 */
public class TypeIntrinsics {

    /**
     * Check if passed object is 'Mutable' or doesn't implement 'Mutable' interface.
     */
    public static List asMutableList(Object obj) {
        // Kotlin read-only collections carry KMappedMarker without KMutableList and are rejected
        // here. Plain Java lists and null pass through.
        if (obj instanceof markers.KMappedMarker && !(obj instanceof markers.KMutableList)) {
            h(obj, "kotlin.collections.MutableList");
        }

        // null passes, because casting null to List succeeds.
        return castToList(obj);
    }

    /**
     * null is returned unchanged. Any other object must be a kotlin.Function whose arity equals i.
     */
    public static Object b(Object obj, int i) {
        if (obj != null && !e(obj, i)) {
            h(obj, "kotlin.jvm.functions.Function" + i);
        }
        return obj;
    }

    public static List castToList(Object obj) {
        try {
            // A failed cast is rethrown through g, never returned.
            return (List) obj;
        } catch (ClassCastException e) {
            throw g(e);
        }
    }

    public static int d(Object obj) {
        // FunctionBase is checked first because it reports its own arity. The FunctionN interfaces
        // cover 0 to 22, and anything else gives -1.
        if (obj instanceof FunctionBase) {
            return ((FunctionBase) obj).getArity();
        } else if (obj instanceof functions.Function0) {
            return 0;
        } else if (obj instanceof functions.Function1) {
            return 1;
        } else if (obj instanceof functions.Function2) {
            return 2;
        } else if (obj instanceof functions.Function3) {
            return 3;
        } else if (obj instanceof functions.Function4) {
            return 4;
        } else if (obj instanceof functions.Function5) {
            return 5;
        } else if (obj instanceof functions.Function6) {
            return 6;
        } else if (obj instanceof functions.Function7) {
            return 7;
        } else if (obj instanceof functions.Function8) {
            return 8;
        } else if (obj instanceof functions.Function9) {
            return 9;
        } else if (obj instanceof functions.Function10) {
            return 10;
        } else if (obj instanceof functions.Function11) {
            return 11;
        } else if (obj instanceof functions.Function12) {
            return 12;
        } else if (obj instanceof functions.Function13) {
            return 13;
        } else if (obj instanceof functions.Function14) {
            return 14;
        } else if (obj instanceof functions.Function15) {
            return 15;
        } else if (obj instanceof functions.Function16) {
            return 16;
        } else if (obj instanceof functions.Function17) {
            return 17;
        } else if (obj instanceof functions.Function18) {
            return 18;
        } else if (obj instanceof functions.Function19) {
            return 19;
        } else if (obj instanceof functions.Function20) {
            return 20;
        } else if (obj instanceof functions.Function21) {
            return 21;
        } else if (obj instanceof functions.Function22) {
            return 22;
        }
        return -1;
    }

    public static boolean e(Object obj, int i) {
        // Requires kotlin.Function as well as a matching arity; a -1 arity never matches a
        // non-negative i.
        return (obj instanceof kotlin.Function) && d(obj) == i;
    }

    private static <T extends Throwable> T sanitizeStackTrace(T e) {
        return Intrinsics.sanitizeStackTrace(e, TypeIntrinsics.class.getName());
    }

    public static ClassCastException g(ClassCastException e) {
        // Declared to return, but it always throws. Callers write "throw g(e)" so the compiler
        // sees their branch end.
        throw sanitizeStackTrace(e);
    }

    public static void h(Object obj, String str) {
        // Builds messages such as "java.util.ArrayList cannot be cast to
        // kotlin.jvm.functions.Function2".
        i((obj == null ? "null" : obj.getClass().getName()) + " cannot be cast to " + str);
    }

    public static void i(String str) {
        throw g(new ClassCastException(str));
    }

}
