/*
 * Keeps one shared list of upload tasks in companion-held event live data and mirrors it into each
 * view model's state. Database history loads and single task updates post new lists. Each view
 * model observes that live data, and on every post it copies the current list into uploadingTasks
 * unless an earlier copy is still pending.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.liveeventbus.EventLiveData
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class UploadingViewModel(initialState: UploadingState) : BaseViewModel<UploadingState>(initialState) {

    private val logger = TaggedLogger("UploadingViewModel")

    companion object UploadQueueHolder {
        private val uploadTasksLiveData = EventLiveData<List<UploadTask>>(true)

        fun getUploadTasksLiveData(): EventLiveData<List<UploadTask>> = uploadTasksLiveData

        // Reads every row from the upload history DAO on the background context and posts it,
        // replacing the whole current list.
        fun loadUploadHistory() {
            val daoFlow = flowOf(DB_GLOBAL.uploadHistoryDao())
            daoFlow.map { dao -> dao.getAll() }
                .onEach { rows -> uploadTasksLiveData.postValue(rows) }
                .flowOn(BackgroundContext.current())
                .launchIn(ApplicationScope.current())
        }

        // Replaces any task with the same id, or appends a new one. It then drops the task again
        // for state "4" with success, or for state "5" or "2". The list is copied, so the posted
        // value is a new list.
        fun updateTask(t: UploadTask) {
            TaggedLogger.debug("UploadingViewModel", "percent = ${t.percent}")
            val l = getUploadTasksLiveData().value ?: emptyList()
            val list = ArrayList(l)
            val old = list.find { it.id == t.id }
            if (old == null) {
                list.add(t)
            } else {
                list.remove(old)
                list.add(t)
            }

            if (t.state == "4" && t.isSuccess) {
                list.remove(t)
            }

            if (t.state == "5" || t.state == "2") {
                list.remove(t)
            }

            getUploadTasksLiveData().postValue(list)
        }
    }


    init {
        observeState()
        // Re-runs observeState after each post, so the state follows the shared list.
        uploadTasksLiveData.observe(this, EventLiveData.observerKey(this), EventCallback<List<UploadTask>> { observeState() })
    }


    private fun observeState() {
        withState { state ->
            // Skip while a previous load is still running
            if (state.uploadingTasks is PendingResult<*>) return@withState
            val uploadTasks = getUploadTasksLiveData().value ?: emptyList()
            val flow = flowOf(uploadTasks)
            flow.map { tasks -> tasks.toList() }.execute { copy(uploadingTasks = it) }
        }
    }
}
