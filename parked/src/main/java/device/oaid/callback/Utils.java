/*
 * Small helpers: number parsing that turns bad input into -1, a thread starter that wraps work in
 * SafeRunnable, a map put that skips nulls, and an installed-package check. SafeRunnable records a
 * stack trace when it is built. If the started thread then throws an Exception, that trace is
 * reported through Logger.e together with the thread name.
 */
package device.oaid.callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Map;

import device.instrument.thread.naming.ThreadNames;

public final class Utils {

    /**
     * Null or malformed text, such as "12a", yields -1. That cannot be told apart from a real
     * input of "-1"; parseLong below works the same way.
     */
    public static int parseInt(String generation) {
        int gen;
        try {
            gen = Integer.parseInt(generation);
        } catch (NumberFormatException e) {
            gen = -1;
            e.printStackTrace();
        }
        return gen;
    }

    public static long parseLong(String generation) {
        long gen;
        try {
            gen = Long.parseLong(generation);
        } catch (NumberFormatException e) {
            gen = -1;
            e.printStackTrace();
        }
        return gen;
    }

    /**
     * start new thread
     *
     * @param threadName thread name
     * @param runnable   runnable method
     */
    public static void startThread(@Nullable String threadName, Runnable runnable) {
        // A null or empty name falls back to "TrackerDr", which is used both for the thread's name
        // and as the label in the crash log.
        if (TextUtils.isEmpty(threadName)) {
            threadName = "TrackerDr";
        }
        Thread thread = new Thread(new SafeRunnable(runnable, threadName),
                ThreadNames.makeThreadName(threadName, "\u200bcom.bytedance.a.e"));
        ThreadNames.setThreadName(thread, "\u200bcom.bytedance.a.e");
        thread.start();
    }

    public static <K, V> void putIfNotNull(Map<K, V> map, K key, V value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * A successful lookup counts as installed; NameNotFoundException leaves info null, which means
     * not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo info = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return info != null;
    }

    public final static class SafeRunnable implements Runnable {

        public final Runnable delegate;
        public final String stackTrace;
        public final String threadName;

        public SafeRunnable(Runnable runnable, String threadName) {
            this.delegate = runnable;
            this.threadName = threadName;
            // The trace is captured on the thread that creates the runnable, so the log shows
            // where the thread was started, not where it failed.
            this.stackTrace = Log.getStackTraceString(new RuntimeException("origin stacktrace"));
        }

        @Override
        public final void run() {
            try {
                this.delegate.run();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("TrackerDr", "Thread:" + this.threadName + " exception\n" + this.stackTrace, e);
            }
        }

    }
}
