/*
 * Fetches the storage and activity managers once at construction, using the context that
 * contextModule supplies, and keeps them.
 */
package unnamed

import android.app.ActivityManager
import android.os.storage.StorageManager

class SystemServices(contextModule: ContextModule) : ContextBase() {
	val storageManager: StorageManager = ServiceLookup.storageManager(contextModule.context())
	val activityManager: ActivityManager = ServiceLookup.activityManager(contextModule.context())
}
