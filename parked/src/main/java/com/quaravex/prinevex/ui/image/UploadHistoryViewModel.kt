/*
 * Holds the upload history list in state, paging items in from the image database table fifteen at
 * a time. It updates single items by id as upload progress and completion arrive, and removes
 * items from both the state and the database. Each edit maps over the current list and matches on
 * id.
 */
package com.quaravex.prinevex.ui.image

import app.shared.core.log.LogHelper
import app.shared.core.storage.db.AppHolder
import com.airbnb.mvrx.Loading
import com.quaravex.prinevex.model.Cursor
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.ui.base.BaseViewModel

class UploadHistoryViewModel(state: UploadHistoryState) : BaseViewModel<UploadHistoryState>(state) {


    var totalCount = 0
    /**
     * Built on first use with no locking, so its first access isn't guarded across threads.
     */
    private val stateStore by lazy(LazyThreadSafetyMode.NONE) { AppHolder.database().imageDao() }
    private val logger = LogHelper("ImageFragmentViewModel")

    // 更新 progress
    fun updateProgress(task: UploadTask) {
        // The item with the task's id gets state "0" and the task's percent, all others keep
        // theirs, and no match leaves the list unchanged.
        setState {
            val list = this.list.map {
                it.copy(
                    state = if (task.id == it.id) "0" else it.state,
                    percent = if (task.id == it.id) task.percent else it.percent
                )
            }
            this.copy(list = list)
        }
    }

    fun markUploaded(task: UploadTask) {
        withState { state ->
            val list = state.list.map {
                // Only the matching item takes the task's url and state "1".
                if (task.id == it.id) {
                    it.copy(url = task.url, state = "1")
                } else it
            }
            setState { this.copy(list = list) }
        }
    }


    fun selectTask(task: UploadTask) {
        withState {

        }
    }


    companion object {

    }


    fun preloadPages(loadMore: Boolean) {
        // A request still in Loading makes this return at once, so repeated calls don't start
        // overlapping queries.
        withState { state ->
            if (state.request is Loading) return@withState

            // first page when not loading more, otherwise the page after the current one
            val curPage = if (!loadMore) 0 else state.curCursor.page + 1
            val total = stateStore.count()
            logger.d("preload ---> will load page $curPage(start from 0), db total size = $total, loaded size = ${state.curCursor.size * curPage}")
            // With loadMore and current page 2, this queries page 3 and its cursor records page 3
            // and size 15.
            execute(stateStore.queryPage(curPage, 15).map {
                val data = it.map { ImageModel.fromEntity(it) }
                val cursor: Cursor = state.curCursor.copy(
                    page = curPage,
                    size = 15,
                    hasMore = (curPage + 1) * state.curCursor.size < total
                )
                data to cursor
            }) { s, r ->
                updateLoadState(r, loadMore)
                s.generateState(r, loadMore)
            }

        }
    }



    fun removeTask(id: String) {
        // An unknown id returns early, touching neither state nor database.
        withState { state ->
            val task = state.list.find { it.id == id } ?: return@withState
            val list = state.list.toMutableList()
            list.remove(task)
            setState { this.copy(list = list) }

            // The database row is deleted after the item is dropped from state.
            stateStore.deleteById(id)
        }
    }

}
