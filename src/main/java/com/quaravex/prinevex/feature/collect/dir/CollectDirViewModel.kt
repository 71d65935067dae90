/*
 * Keeps a paged list of collection folders in CollectDirState and changes it both in the database
 * and in memory. refresh loads folders ten at a time on the IO dispatcher and either appends to
 * the list or replaces it, storing a Cursor along with it. createDir and renameDir write to the
 * database and then reload the first page. Drag, move and update edit only the in-memory list,
 * while delete also removes the folder from the database in the background.
 */
package com.quaravex.prinevex.feature.collect.dir

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel2
import com.airbnb.mvrx.MavericksViewModelFactory as ViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.quaravex.prinevex.model.Collect
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.Cursor
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import unnamed.CollectController
import unnamed.CollectDirState

class CollectDirViewModel(
    initialState: CollectDirState,
    var isAddToDir: Boolean,
    val collectController: CollectController
) : BaseViewModel2<CollectDirState>(initialState) {

    val collects = mutableListOf<Collect>()

    /** The first page of folders, or with [loadMore] the next one (10 a page). */
    fun refresh(loadMore: Boolean) = withState { state ->
        // A load is already running
        if (state.request is Loading) return@withState
        // Example: with cursor.page 2 and loadMore, page 3 is fetched, and with 45 folders stored
        // the Cursor reports more remaining because 40 < 45.
        val page = if (loadMore) state.cursor.page + 1 else 0
        suspend {
            val size = collectController.database().getCollectDirSize()
            val dirs = collectController.database().getPagedCollectDir(page, 10).map { CollectDir.fromDb(it) }
            // More pages remain while the loaded count is below the total
            dirs to Cursor((page + 1) * 10 < size, 10, page)
        }.execute(Dispatchers.IO) { request ->
            val loaded = request() ?: return@execute copy(request = request)
            copy(request = request, dirs = if (loadMore) dirs + loaded.first else loaded.first, cursor = loaded.second)
        }
    }

    /** Moves the folder at [fromIndex] to [toIndex] in the list. */
    fun moveDir(fromIndex: Int, toIndex: Int) = setState {
        // toIndex counts positions after the removal, so moving 0 to 2 in [A, B, C] gives [B, C,
        // A].
        copy(dirs = dirs.toMutableList().apply { add(toIndex, removeAt(fromIndex)) })
    }

    fun onDragStart(dir: CollectDir) = updateDir(dir.copy(isDragging = true))

    fun onDragEnd(dir: CollectDir) = updateDir(dir.copy(isDragging = false))

    fun deleteDir(dir: CollectDir) {
        // The database delete runs in the background and the list changes at once, without waiting
        // for the delete or checking its outcome.
        launchJob { collectController.database().deleteDirAndCollects(dir.name) }
        setState { copy(dirs = dirs.filterNot { it.name == dir.name }) }
    }

    fun updateDir(dir: CollectDir) {
        // Folders are matched by name, so every entry with that name is replaced by [dir].
        setState { copy(dirs = dirs.map { if (it.name == dir.name) dir else it }) }
    }

    /** A new folder [name]: refused at 50 folders or when the name is taken. */
    suspend fun createDir(name: String): State {
        val collectDir = CollectDir(name = name)
        val state = withContext(Dispatchers.IO) {
            val dbCollectDir = DBCollectDir.from(collectDir)
            when {
                // The count is checked before the name, so once 50 folders are stored, even an
                // unused name is refused.
                collectController.database().getCollectDirSize() >= 50 -> State.error(msg = "最多只能创建 50 个收藏夹")
                // Also matched by the converted record's id, so a folder renamed away from [name] (it keeps
                // that name's id) is not replaced.
                collectController.database().getCollectDir(name) != null || collectController.database().getDirWithCollects(dbCollectDir.id).isNotEmpty() -> State.error(msg = "$name 已存在")
                else -> {
                    collectController.database().addCollectDir(dbCollectDir)
                    State.ok()
                }
            }
        }
        // Reloads from page 0, but refresh returns without loading if a load is already running.
        if (state.isSuccess) refresh(false)
        return state
    }

    suspend fun renameDir(dir: CollectDir, newName: String): State {
        val state = changeDirName(dir, newName)
        if (state.isSuccess) refresh(false)
        return state
    }

    suspend fun changeDirName(originDir: CollectDir, newName: String): State {
        return withContext(Dispatchers.IO) {
            // Only the new name is checked; the stored record under the old name is then copied,
            // keeping its other fields, and saved under the new name.
            if (collectController.database().getCollectDir(newName) != null)
                return@withContext State.error(msg = "$newName 已存在")
            val originDB = collectController.database().getCollectDir(originDir.name)
                ?: return@withContext State.error()
            val newDir = originDB.copy(name = newName)
            collectController.database().addCollectDir(newDir)
            State.ok()
        }
    }

    private fun launchJob(block: () -> Unit) = viewModelScope.launch(Dispatchers.IO) { block() }

    companion object : ViewModelFactory<CollectDirViewModel, CollectDirState> {
        override fun create(viewModelContext: ViewModelContext, state: CollectDirState): CollectDirViewModel {
            // isAddToDir starts false, and the controller is resolved from Koin's global
            // container.
            return CollectDirViewModel(state, false, GlobalContext.get().get())
        }
    }
}
