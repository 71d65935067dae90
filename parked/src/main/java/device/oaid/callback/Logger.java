/*
 * Forwards debug and error messages to a replaceable static sink; a null sink, or a logLevel above
 * the message's level, drops the message.
 */
package device.oaid.callback;

import android.util.Log;

import com.bytedance.a.d;

public final class Logger {
    public static int logLevel = Log.VERBOSE;

    public static d logger = new d.a();

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        // Reading the field once means a concurrent reset to null cannot land between the check
        // and the call.
        d current = logger;
        if (current != null && logLevel <= Log.ERROR) {
            current.b(tag, msg, e);
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        d current = logger;
        if (current != null && logLevel <= Log.DEBUG) {
            current.a(tag, msg, e);
        }
    }
}
