/*
 * A Handler bound to the main looper, so posted work runs on the UI thread.
 */
package app.async

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap

class MainHandler : Handler(Looper.getMainLooper()) {

    private val runnableMap = ArrayMap<Any, Any>()


    companion object {

    }
}
