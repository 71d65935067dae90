package unnamed

import android.os.Handler
import android.os.Looper

/** The main-thread queue of [MessageQueue2.MessageSender]: delivers each pending target once. */
object MessageHub {
    private val pending = HashSet<Int>()

    private val handler = Handler(Looper.getMainLooper()) { message ->
        pending.remove(message.what)
        (message.obj as MessageQueue2).onMessageQueueChanged()
        true
    }

    fun pendingSet(): MutableSet<Int> = pending

    fun queue(): Handler = handler

    fun messageHandler(): Handler = handler
}
