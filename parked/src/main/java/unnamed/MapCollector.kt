/*
 * Replaces each value it receives with an Int count and sends that count to the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MapCollector<T>(
    private val collector: FlowCollector<Int>,
    private val flag: Boolean,
    private val source: CollectDataSource

) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Boolean
        // The received value never affects the count: three items with flag true gives 4, and flag
        // false gives 0.
        val count = if (flag) source.items().size + 1 else 0
        collector.emit(count)
    }
}
