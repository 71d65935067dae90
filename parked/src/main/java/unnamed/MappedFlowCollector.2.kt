package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T>(
    val collector: FlowCollector<Int>,
    val flag: Boolean,
    val page: CollectPage
) : FlowCollector<T>{
    override suspend fun emit(value: T) {
        // The emitted value itself is not used; it is only cast to Boolean.
        value as Boolean
        if(!flag){
            // Flag off always emits 0.
            collector.emit(0)
        }else{
            // With 3 pages this emits 4, one past the page count.
            collector.emit(page.pages.size + 1)
        }
    }

}
