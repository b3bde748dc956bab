/*
 * Stand-in for the Base64 helper of Google Play's licence verification library (LVL), under the
 * name the app uses. It hands on to java.util.Base64.
 */
package a.a.a.a.a.a;

import java.util.Base64;

public class a_2 {
    /** The Base64 text of the bytes. */
    public static String a(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
