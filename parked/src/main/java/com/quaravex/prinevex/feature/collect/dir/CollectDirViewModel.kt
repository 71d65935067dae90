package com.quaravex.prinevex.feature.collect.dir

import com.quaravex.prinevex.model.Collect
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectDirViewModel(
    initialState: CollectDirState,
    val isAddToDir: Boolean,
    val collectController: CollectController
) : BaseViewModel2<CollectDirState>(initialState) {

    var isReady: Boolean = false
        private set

    val collects = mutableListOf<Collect>()

    init {
        if (isAddToDir) {
            // Only registered in add-to-dir mode. Each event replaces the held collects rather
            // than appending to them.
            EventCenter.bus.observe<AddCollectEvent>(this) {
                collects.clear()
                collects.addAll(it.collects)
            }
        }
    }

    fun observeCollects(automatically: Boolean) {
        // Loading always leaves add-to-dir mode first, which also resets isReady to false.
        setAddToDir(false)
        withState {
            // A load is already running
            if (it.loadingState is Loading) return@withState
            val dirs = DirsOfStateFlow(CollectFlows.observeDirs(automatically), automatically, it)
            DirsLoadingFlow(dirs, this, it).execute(reducer = DirLoadedResult(this, automatically))
        }
    }

    fun setAddToDir(addToDir: Boolean) {
        // isReady tracks the last add-to-dir value passed in.
        isReady = addToDir
        setState(AddToDirResult(addToDir))
    }

    fun moveCollect(fromIndex: Int, toIndex: Int) {
        setState(CollectMoveResult(fromIndex, toIndex, this))
    }

    fun deleteDir(dir: CollectDir) {
        // The state removal below does not wait for or depend on the result of this delete.
        launchJob { collectController.database().deleteDirAndCollects(dir.name) }
        setState(DirExcludingResult(dir))
    }

    fun updateDir(dir: CollectDir) {
        setState(DirChangedResult(dir))
    }

    fun addDir(dir: CollectDir) {
        setState(DirAddedResult(dir))
    }

    suspend fun changeDirName(originDir: CollectDir, newName: String): State {
        return withContext(Dispatchers.IO) {
            // A name already in use fails before anything is written, and the error message
            // carries the taken name.
            if (collectController.database().getCollectDir(newName) != null)
                return@withContext State.error(message = "$newName 已存在")
            val originDB = collectController.database().getCollectDir(originDir.name)
                ?: return@withContext State.error()
            val newDir = originDB.copy(name = newName)
            collectController.database().addCollectDir(newDir)
            State.success()
        }
    }

    suspend fun loadDirState(dir: CollectDir): State {
        return withContext(Dispatchers.IO) {
            val newDir = collectController.database().getCollectDir(dir.name) ?: return@withContext State.error()
            // Returns success without a dir when the stored dir and online values match, so
            // callers only get a new CollectDir when one of them changed.
            if (newDir.dir == dir.dir && newDir.online == dir.online) return@withContext State.success()
            State.success(newDir.toCollectDir())
        }
    }

    companion object : ViewModelFactory<CollectDirViewModel, CollectDirState> {
        override fun create(viewModelContext: ViewModelContext, state: CollectDirState): CollectDirViewModel {
            val args: CollectDirFragment.Arg = viewModelContext.args()
            return CollectDirViewModel(state, args.isAddToDir, DependencyLocator.get(CollectController::class.java))
        }
    }
}
