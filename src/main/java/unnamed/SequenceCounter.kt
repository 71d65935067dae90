/*
 * Counter whose next() atomically increments a volatile field through a shared field updater;
 * because it starts at 1, the first call returns 2.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater

class SequenceCounter
{
    @Volatile
    private var number: Long = 1;

    fun next(): Long
    {
        return NUMBER_UPDATER.incrementAndGet(this);
    }

    companion object
    {
        @JvmField
        val NUMBER_UPDATER: AtomicLongFieldUpdater<SequenceCounter> = AtomicLongFieldUpdater.newUpdater(SequenceCounter::class.java, "number");
    }
}
