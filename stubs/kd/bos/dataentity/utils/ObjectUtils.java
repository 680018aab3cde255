/*
 * Stand-in of the hosting platform: emptiness of a value, an array or a collection.
 */
package kd.bos.dataentity.utils;

import java.lang.reflect.Array;
import java.util.Collection;

public class ObjectUtils {

    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return value instanceof Collection && ((Collection<?>) value).isEmpty();
    }
}
