/*
 * Holds one shared instance and declares no other members.
 */
package app.common.context;

public final class AppHolder {
    public static final AppHolder INSTANCE = new AppHolder();
}
