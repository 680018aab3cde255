/*
 * Stand-in of the hosting platform: the languages it serves.
 */
package kd.bos.lang;

public enum Lang {
    zh_CN, en_US, zh_TW;

    public static Lang from(String name) {
        return valueOf(name);
    }
}
