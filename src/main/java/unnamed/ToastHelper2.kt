/*
 * Shows text as short or long toasts through one Toast made once from a Koin-supplied Context,
 * setting duration and text before passing it to ToastHelper3.show.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import org.koin.java.KoinJavaComponent

object ToastHelper2 {
    /**
     * Resolved when init first reads context, so Koin must already provide a Context when this
     * object is first touched.
     */
    private val contextLazy: Lazy<Context> = KoinJavaComponent.inject(Context::class.java)

    val context: Context
        get() = contextLazy.value

    // One shared Toast, so a new message replaces the one on screen
    private val toast: Toast

    init {
        val localToast: Toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
        toast = localToast
    }

    fun showLong(s: String) {
        if (s.isEmpty()) {
            return
        }
        val localToast: Toast = toast
        localToast.duration = Toast.LENGTH_LONG
        localToast.setText(s)
        ToastHelper3.show(localToast)
    }

    fun showShort(s: String) {
        if (s.isEmpty()) {
            return
        }
        val localToast: Toast = toast
        localToast.duration = Toast.LENGTH_SHORT
        localToast.setText(s)
        ToastHelper3.show(localToast)
    }
}
