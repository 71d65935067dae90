/*
 * Wraps a Flow<Unit> so that each collection passes the downstream collector, the LiveData and the
 * upload task into an AppUtilCollector.
 */
package com.quaravex.prinevex.utils

import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AppUtil2(
    private val originCollect: Flow<Unit>,
    private val allPostData: MutableLiveData<Any>,
    private val task: UploadTask,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        originCollect.collect(
            AppUtilCollector(collector, allPostData, task)
        )
    }
}
