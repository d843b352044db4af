/*
 * Treats both null and the zero-length string as empty; a string of spaces is not empty.
 */
package cn.belnolix.hublink.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
