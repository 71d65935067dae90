/*
 * Turns each emitted upload-history DAO into a list of upload tasks, publishes it on the shared
 * task-list event, then signals the wrapped sink.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import com.quaravex.liveeventbus.EventLiveData

/**
 * 更新任务列表的收集器。
 */
class UpdateTaskListCollector<T>(private val collector: SuspendSink) : SuspendSink {
    override suspend fun emit(value: Any?) {
        // The cast throws if the value is not an UploadHistoryDao.
        val tasks = (value as UploadHistoryDao)
            .getUploadingImages(0, 1000)
            .map { UploadTask.fromDbImage(it) }
        (UploadingViewModel.taskListEvent as EventLiveData).value = tasks
        // The wrapped sink gets only KotlinUnit, after the task list is set.
        collector.emit(KotlinUnit)
    }
}
