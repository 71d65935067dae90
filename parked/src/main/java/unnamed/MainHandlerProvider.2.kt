package unnamed

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : () -> Handler {
    /**
     * Builds a new Handler on the main looper at every call; nothing is cached.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
