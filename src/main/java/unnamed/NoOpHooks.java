/*
 * Three static hooks that each take a size and do nothing.
 */
package unnamed;

public class NoOpHooks {
    public static void first(int size) {}

    public static void second(int size) {}

    public static void third(int size) {}
}
