/*
 * Stand-in of the hosting platform: the stand-in has no resource bundles, so a text is its own
 * translation.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }
}
