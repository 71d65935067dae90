/*
 * Static helpers, exposed to Java as static methods, that store a Size or SizeF in a Bundle under
 * a key.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object Sizes {
    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String?, value: SizeF?) {
        bundle.putSizeF(key, value)
    }

    @JvmStatic
    fun putSize(bundle: Bundle, key: String?, value: Size?) {
        bundle.putSize(key, value)
    }
}
