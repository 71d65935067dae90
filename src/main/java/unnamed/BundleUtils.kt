/*
 * Exposes Bundle.putBinder as a static method to Java callers through @JvmStatic.
 */
package unnamed

import android.os.Bundle
import android.os.IBinder

object BundleUtils {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, binder: IBinder) {
        bundle.putBinder(key, binder)
    }
}
