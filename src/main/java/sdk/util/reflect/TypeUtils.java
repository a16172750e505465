/*
 * Reflection helpers: one reduces a Type to its raw Class by unwrapping parameterized types, the
 * other reports whether a class is a primitive, String, or one of the boxed wrapper types
 * including Void.
 */
package sdk.util.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {

    public static Class<?> toRawClass(Type type) {
        Type current = type;
        // Loops until a Class is reached; wildcards, type variables and generic array types throw
        // IllegalArgumentException. Example: List<String> yields List.class.
        while (!(current instanceof Class<?>)) {
            if (current instanceof ParameterizedType) {
                current = ((ParameterizedType) current).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }
        return (Class<?>) current;
    }

    public static boolean isBasicType(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            return true;
        } else if (clazz.equals(String.class)) {
            return true;
        } else if (clazz.equals(Integer.class)) {
            return true;
        } else if (clazz.equals(Long.class)) {
            return true;
        } else if (clazz.equals(Double.class)) {
            return true;
        } else if (clazz.equals(Float.class)) {
            return true;
        } else if (clazz.equals(Boolean.class)) {
            return true;
        } else if (clazz.equals(Short.class)) {
            return true;
        } else if (clazz.equals(Character.class)) {
            return true;
        } else if (clazz.equals(Byte.class)) {
            return true;
        } else if (clazz.equals(Void.class)) {
            return true;
        }
        return false;
    }
}
