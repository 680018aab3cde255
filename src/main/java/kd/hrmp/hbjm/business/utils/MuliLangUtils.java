/*
 * Tells whether a language name is one the platform serves.
 */
package kd.hrmp.hbjm.business.utils;

import java.util.Arrays;

import kd.bos.lang.Lang;

public class MuliLangUtils {

    /**
     * False for null, empty and any text that names no Lang.
     */
    public static boolean isSupportLang(String lang) {
        return Arrays.stream(Lang.values()).anyMatch(supported -> supported.name().equals(lang));
    }
}
