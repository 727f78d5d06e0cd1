package com.briravik.speech.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads type arguments that a class fixes in its generic superclass.
 */
public class GenericsUtils {
    private GenericsUtils() {
    }

    /**
     * The first type argument of the class's generic superclass, e.g. String for a class declared
     * as {@code extends ArrayList<String>}; Object.class when the superclass fixes none (such as a
     * plain ArrayList instance).
     */
    public static Class getSuperClassGenricType(Class clazz) {
        Type type = clazz.getGenericSuperclass();
        // A raw superclass has no type arguments. So does the null returned for an interface or
        // for Object.
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) type).getActualTypeArguments();
        // An argument that is itself generic, e.g. List<String>, or a type variable is not a
        // Class, so Object is returned.
        if (params.length == 0 || !(params[0] instanceof Class)) {
            return Object.class;
        }
        return (Class) params[0];
    }
}
