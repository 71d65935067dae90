/*
 * Maps each number from an upstream flow onto a copy of one fixed upload task, hands that copy to
 * the holder, then signals downstream with Unit.
 */
package com.quaravex.prinevex.utils

import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TaggedLogger
import unnamed.mm0

class FakeProgressCollector<T>(
    private val downstream: FlowCollector<Unit>,
    private val liveData: mm0<UploadTask>,
    private val task: UploadTask
) : FlowCollector<T> {
    // Publishes each fake progress value as an updated task, then emits Unit downstream.
    override suspend fun emit(value: T) {
        // Non-Number values throw ClassCastException; fractions truncate, so 42.9 becomes 42.
        val progress = (value as Number).toInt()
        TaggedLogger.INSTANCE.log("createFakeProgressJob", progress.toString())
        // Each copy starts from the constructor's task, so only the current percentage is kept and
        // speed always reads "0".
        val updated = task.copy(
            percentage = progress,
            speed = "0"
        )
        liveData.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(updated)
        downstream.emit(Unit)
    }
}
