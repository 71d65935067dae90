/*
 * Keeps the upload screen's image list in state, paging image records from the local database in
 * pages of 15 and patching single entries as uploads report progress, failure or completion.
 * loadPage reads the current cursor, queries the next page and passes the mapped result to
 * execute, whose callback folds it into state. The three per-image setters each rebuild the list,
 * copying only the entries whose id matches.
 */
package com.quaravex.prinevex.ui.upload

import app.base.common.data.db.AppDatabase
import app.base.common.log.LogHelper
import com.airbnb.mvrx.Loading
import com.quaravex.prinevex.ui.base.BaseViewModel
import com.quaravex.prinevex.ui.image.ImageModel

class UploadingViewModel(initialState: UploadingState) : BaseViewModel<UploadingState>(initialState) {

    companion object {
    }

    private val logger = LogHelper("UploadingViewModel")


    fun loadPage(isLoadMore: Boolean) {
        withState { state ->
            if (state.request is Loading) return@withState
            val nextPage: Int = if (!isLoadMore) {
                0
            } else {
                state.curCursor.page + 1
            }
            val dao = AppDatabase.getInstance().imageDao()
            val total = dao.count()
            logger.d("preload ---> will load page $nextPage(start from 0), db total size = $total, loaded size = ${state.curCursor.size * nextPage}")

            // hasMore multiplies the next page index plus one by the cursor's current size: with
            // size 15, page 1 and 40 rows, 2*15=30 < 40, so more remain.
            dao.queryPage(nextPage, 15)
                .map { entities ->
                    // the page size of the resulting cursor is fixed at 15
                    entities.map { ImageModel.fromEntity(it) } to state.curCursor.copy(
                        hasMore = (nextPage + 1) * state.curCursor.size < total,
                        size = 15,
                        page = nextPage
                    )
                }
                .execute {
                    updateLoadState(it, isLoadMore)
                    this.generateState(it, isLoadMore)
                }
        }
    }

    fun setImageStatus(imageId: String, err: String) = withState { state ->
        val newList = state.list.map {
            if (it.id == imageId) {
                it.copy(status = "-1", errorMessage = err)
            } else {
                it
            }
        }
        setState { copy(list = newList) }
    }

    fun setImageProgress(imageId: String, progress: Int) = withState { state ->
        val newList = state.list.map {
            if (it.id == imageId) {
                it.copy(status = "0", progress = progress)
            } else {
                it
            }
        }
        setState { copy(list = newList) }
    }

    fun markImageDone(imageId: String) = withState { state ->
        val newList = state.list.map {
            if (it.id == imageId) {
                it.copy(status = "3")
            } else {
                it
            }
        }
        setState { copy(list = newList) }
    }

}
