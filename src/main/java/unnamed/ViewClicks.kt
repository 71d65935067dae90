package unnamed

import android.os.SystemClock
import android.view.View

// Click listener that ignores a second tap within 500 ms of the last one handled.
fun View.runDelayed(action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500L) {
            last = now
            action()
        }
    }
}
