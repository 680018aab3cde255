/*
 * Stand-in of the hosting platform: text helpers.
 */
package kd.hr.hbp.common.util;

import java.util.Objects;

/**
 * Null-tolerant text checks, where null counts as empty.
 */
public class HRStringUtils {

    public static boolean equals(String left, String right) {
        return Objects.equals(left, right);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
