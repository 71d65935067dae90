/*
 * Static helpers that forward each call to ActivityManager or Cursor and return the result
 * unchanged.
 */
package unnamed;

import android.app.ActivityManager;
import android.database.Cursor;
import android.net.Uri;

public final class MemoryUtils {


    /**
     * 判断是否 根据RAM大小来确定性能不好的设备
     */
    public static boolean isLowRamDevice(ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }

    /**
     * Dereferences cursor directly, so a null cursor throws NullPointerException.
     */
    public static Uri getNotificationUri(Cursor cursor) {
        return cursor.getNotificationUri();
    }

}
