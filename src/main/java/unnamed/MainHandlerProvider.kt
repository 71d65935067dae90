package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Provider for creating the main handler.
 *
 * This object is responsible for creating a `Handler` associated with the main looper.
 */
object MainHandlerProvider : () -> Handler {

    /**
     * Creates and returns a `Handler` associated with the main looper.
     *
     * @return A `Handler` instance associated with the main looper.
     */
    override fun invoke(): Handler {
        // Bound to the main looper, so posted work runs on the UI thread whichever thread created
        // it.
        return Handler(Looper.getMainLooper())
    }
}
