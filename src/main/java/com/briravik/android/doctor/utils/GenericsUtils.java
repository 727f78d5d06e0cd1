package com.briravik.android.doctor.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments a class gives its generic superclass.
 */
public class GenericsUtils {
    /**
     * The last type argument of the class's generic superclass (a map's value type, a list's
     * element type), or Object when the class names none (e.g. a plain HashMap).
     */
    public static Class getGenericType(Class clazz) {
        // Only the direct superclass is read; for class A extends HashMap<String, List<Integer>>
        // the result is List.
        Type superType = clazz.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
        if (arguments.length == 0) {
            return Object.class;
        }
        Type last = arguments[arguments.length - 1];
        if (last instanceof Class) {
            return (Class) last;
        }
        if (last instanceof ParameterizedType && ((ParameterizedType) last).getRawType() instanceof Class) {
            return (Class) ((ParameterizedType) last).getRawType();
        }
        // A type variable or a wildcard as the last argument gives Object.
        return Object.class;
    }
}
