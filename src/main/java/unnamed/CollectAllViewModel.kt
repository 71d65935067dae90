package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.quaravex.liveeventbus.EventLiveData
import com.quaravex.prinevex.feature.collect.feed.CollectFeedFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.Cursor
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

data class CollectAllState(
    val images: List<ImageModel> = emptyList(),
    val request: Async<Pair<List<ImageModel>, Cursor>> = Uninitialized,
    val cursor: Cursor = Cursor.empty(),
) : MavericksState

/** The collection feed: all collected images, or those of the folder [dirName]. */
class CollectAllViewModel(
    state: CollectAllState,
    private val dirName: String,
    private val collectController: CollectController,
) : MavericksViewModel<CollectAllState>(state) {
    // Database work runs one job at a time, so a reload after a delete reads what the delete left.
    private val database = Dispatchers.IO.limitedParallelism(1)
    val listRequest = MutableLiveData<Pair<Int, String>>()
    val refreshEvent = EventLiveData<Any?>()
    var isSelectMode = false
        private set
    var dirs: List<CollectDir> = emptyList()
        private set

    /** The first page, or with [loadMore] the next one. */
    fun refresh(loadMore: Boolean) = withState { state ->
        if (state.request is Loading) return@withState
        val page = if (loadMore) state.cursor.page + 1 else 0
        suspend {
            collectController.loadImages(dirName, page)
        }.execute(database) { result ->
            val loaded = result() ?: return@execute copy(request = result)
            val list = loaded.first.map { it.copy(isEdit = isSelectMode) }
            copy(request = result, images = if (loadMore) images + list else list, cursor = loaded.second)
        }
    }

    /** Starts the selection on [id]; the folders for "move" are read again. */
    fun toggleSelectMode(selectMode: Boolean, id: String) {
        viewModelScope.launch(database) { dirs = collectController.database().getPagedCollectDir(0, 50).map { CollectDir.fromDb(it) } }
        setSelectMode(selectMode, id)
    }

    /** Enters or leaves the selection; entering checks the image [id]. */
    fun setSelectMode(selectMode: Boolean, id: String = "") {
        isSelectMode = selectMode
        setState { copy(images = images.map { it.copy(isEdit = selectMode, isChecked = selectMode && it.id == id) }) }
    }

    fun setChecked(model: ImageModel, isChecked: Boolean) = setState {
        copy(images = images.map { if (it.id == model.id) it.copy(isChecked = isChecked) else it })
    }

    /** Takes the images [ids] out of the list, and out of the folder (or, in the feed of all, out of the collection). */
    fun delete(ids: Array<String>) {
        viewModelScope.launch(database) { ids.forEach { collectController.removeImage(it, dirName) } }
        // The list is filtered at once, without waiting for the delete to finish.
        setState { copy(images = images.filterNot { it.id in ids }) }
    }

    /** Removes the checked images. */
    fun clear() = withState { state -> delete(state.images.filter { it.isChecked }.map { it.id }.toTypedArray()) }

    /** Adds the checked images to the folder [dir]. */
    fun moveTo(dir: CollectDir) = withState { state ->
        val ids = state.images.filter { it.isChecked }.map { it.id }
        viewModelScope.launch(database) {
            val target = collectController.database().getCollectDir(dir.name) ?: DBCollectDir.from(dir)
            ids.forEach { collectController.database().addCollect(collectController.database().getCollect(it), target) }
        }
    }

    companion object : MavericksViewModelFactory<CollectAllViewModel, CollectAllState> {
        override fun create(viewModelContext: ViewModelContext, state: CollectAllState): CollectAllViewModel =
            CollectAllViewModel(state, viewModelContext.args<CollectFeedFragment.Arg>().dirName, GlobalContext.get().get())
    }
}
