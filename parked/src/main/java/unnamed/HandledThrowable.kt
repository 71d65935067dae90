package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class HandledThrowable(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * This is an Int rather than a Boolean because the field updater needs a volatile int; 1 means
     * handled.
     */
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    val handled: Boolean get() = _handled != 0

    // Marks as handled only once; returns false if it was already handled
    fun makeHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${hexAddress()}[$cause]"

    companion object {
        // Looks up the "_handled" field by name
        @JvmField
        val handledUpdater: AtomicIntegerFieldUpdater<HandledThrowable> =
            AtomicIntegerFieldUpdater.newUpdater(HandledThrowable::class.java, "_handled")
    }
}
