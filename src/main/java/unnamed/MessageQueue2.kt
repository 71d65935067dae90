package unnamed

import android.os.Message
import androidx.lifecycle.LifecycleOwner as FragmentOwner

interface MessageQueue2 : FragmentOwner {

    fun sendPending() {}

    fun clearPending() {}

    fun onMessageQueueChanged()

    fun registerMessageQueue() = MessageSender.send(this)

    object MessageSender {

        // Posts the target to the hub at most once while its identity is still pending
        @JvmStatic
        fun send(target: MessageQueue2) {
            // The identity hash serves as both the pending-set key and the message's what code for
            // the handler.
            if (MessageHub.pendingSet().add(System.identityHashCode(target))) {
                MessageHub.queue().sendMessage(
                        Message.obtain(MessageHub.messageHandler(),
                        System.identityHashCode(target),
                        target))
            }
        }
    }
}
