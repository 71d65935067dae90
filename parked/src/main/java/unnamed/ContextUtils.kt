/*
 * Wraps broadcast-receiver registration, unregistration and system-service lookups so that the
 * caught runtime failures turn into a null result or a call to an optional ErrorReporter instead
 * of reaching the caller.
 */
package unnamed

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.RemoteException
import android.os.storage.StorageManager

/**
 * Unregistering a receiver that is not currently registered throws IllegalArgumentException, which
 * is caught here, so a repeated call only reports the error; with a null logger every caught
 * failure is dropped silently.
 */
fun unregisterReceiverSafely(
    context: Context,
    receiver: BroadcastReceiver,
    logger: ErrorReporter?,
) {
    try {
        context.unregisterReceiver(receiver)
    } catch (e: SecurityException) {
        logger?.reportError("Failed to register receiver", e)
    } catch (e: RemoteException) {
        logger?.reportError("Failed to register receiver", e)
    } catch (e: IllegalArgumentException) {
        logger?.reportError("Failed to register receiver", e)
    }
}

fun Context.registerReceiverSafely(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    logger: ErrorReporter?,
): Intent? {
    try {
        // Returns the current sticky Intent matching the filter, or null if there is none, so a
        // null result does not by itself mean registration failed.
        return registerReceiver(receiver, filter)
    } catch (e: SecurityException) {
        logger?.reportError("Failed to register receiver", e)
    } catch (e: RemoteException) {
        logger?.reportError("Failed to register receiver", e)
    } catch (e: IllegalArgumentException) {
        logger?.reportError("Failed to register receiver", e)
    }
    return null
}

fun Context.storageManager(): StorageManager? {
    try {
        // The safe cast gives null if the service is absent or of another type, and the catch maps
        // any RuntimeException from the lookup to null too.
        return getSystemService(Context.STORAGE_SERVICE) as? StorageManager
    } catch (e: RuntimeException) {
        return null
    }
}

fun Context.connectivityManager(): ConnectivityManager? {
    try {
        return getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    } catch (e: RuntimeException) {
        return null
    }
}

fun Context.activityManager(): ActivityManager? {
    try {
        return getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    } catch (e: RuntimeException) {
        return null
    }
}
