package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MapFlowCollector<T>(val collector: FlowCollector<Int>, val flag: Boolean, val state: ImageFragmentState) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream values are booleans; the cast is kept for its type check
        value as Boolean
        // The value is ignored; with flag set, count 3 emits 4, else 0.
        collector.emit(if (flag) state.data.count + 1 else 0)
    }
}
