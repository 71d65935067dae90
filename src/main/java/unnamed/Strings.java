/*
 * Keeps two shared static strings; the setters overwrite them, and any class may also read or
 * assign them directly.
 */
package unnamed;

public class Strings {
    public static String first;
    public static String second;

    public static void setFirst(String first) {
        Strings.first = first;
    }

    public static void setSecond(String second) {
        Strings.second = second;
    }
}
