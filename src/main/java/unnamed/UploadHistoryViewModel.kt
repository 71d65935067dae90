package unnamed

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Cursor
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The upload history tab: finished uploads, newest first, a page of [Cursor.size] at a time. */
data class ImageFragmentState(
    val images: List<ImageModel> = emptyList(),
    val request: Async<Pair<List<ImageModel>, Cursor>> = Uninitialized,
    val paging: Cursor = Cursor(true, 15, 0),
    val selectMode: Boolean = false,
) : MavericksState

/** The history of [DB_GLOBAL]'s UploadHistoryDao for HistoryFragment; rows are keyed by uri there. */
class UploadHistoryViewModel(state: ImageFragmentState) : MavericksViewModel<ImageFragmentState>(state) {

    val historyDao get() = DB_GLOBAL.uploadHistoryDao()

    // Database work runs one job at a time, so a reload after a delete reads what the delete left.
    private val database = Dispatchers.IO.limitedParallelism(1)

    val messages = MutableLiveData<Pair<Int, String>>()

    /** The first page, or with [loadMore] the page after the last one loaded; [collectedOnly] keeps collected images. */
    fun loadImages(loadMore: Boolean, collectedOnly: Boolean) = withState { state ->
        if (state.request is Loading) return@withState
        val page = if (loadMore) state.paging.page + 1 else 0
        val style = TemplateFormatter.findLinkStyle()
        suspend {
            val total = historyDao.getUploadSuccessCount()
            val images = historyDao.getUploadSuccessPage(page, state.paging.size)
                .filter { !collectedOnly || it.collected }
                .map { ImageModel.fromDBImage(it, TemplateFormatter.buildLink(it.id, it.path, it.name, it.url, style), state.selectMode) }
            images to state.paging.copy(hasNext = (page + 1) * state.paging.size < total, page = page)
        }.execute(database) { result ->
            val loaded = result() ?: return@execute copy(request = result)
            copy(request = result, images = if (loadMore) images + loaded.first else loaded.first, paging = loaded.second)
        }
    }

    /** Lists the first page again; a selection ends with it (the page's refresh, and after a delete). */
    fun reload(collectedOnly: Boolean) {
        setState { copy(selectMode = false) }
        loadImages(false, collectedOnly)
    }

    /** A running upload's percent, on its row. */
    fun updateUploadProgress(task: UploadTask) = setState {
        copy(images = images.map { if (it.id == task.id) it.copy(state = "0", percent = task.percent) else it })
    }

    /** An upload that started: its row is replaced, or put first. */
    fun onTaskUpdate(task: UploadTask) = setState {
        val model = ImageModel.fromUploadTask(task)
        copy(images = if (images.any { it.id == task.id }) images.map { if (it.id == task.id) model else it } else listOf(model) + images)
    }

    fun isSelectMode() = withState(this) { it.selectMode }

    /** Enters or leaves the selection; entering checks the row [id]. */
    fun setSelectMode(selectMode: Boolean, id: String) = setState {
        copy(selectMode = selectMode, images = images.map { it.copy(isEdit = selectMode, isChecked = selectMode && it.id == id) })
    }

    fun selectAll() = setState { copy(images = images.map { it.copy(isChecked = true) }) }

    fun setChecked(model: ImageModel, isChecked: Boolean) = setState {
        copy(images = images.map { if (it.id == model.id) it.copy(isChecked = isChecked) else it })
    }

    fun setCollected(id: String, collected: Boolean) = withState { state ->
        val image = state.images.find { it.id == id } ?: return@withState
        setState { copy(images = images.map { if (it.id == id) it.copy(collected = collected) else it }) }
        viewModelScope.launch(database) { historyDao.updateCollect(image.uri, collected) }
    }

    /** Takes the rows [ids] out of the list and out of the history. */
    fun deleteImages(ids: Array<String>) = withState { state ->
        val uris = state.images.filter { it.id in ids }.map { it.uri }.toTypedArray()
        setState { copy(images = images.filterNot { it.id in ids }) }
        viewModelScope.launch(database) { historyDao.delete(uris) }
    }

    fun changeLinkStyle(linkStyle: LinkStyle) {
        AppConfigurationRegistry.linkStyle = linkStyle.id
    }
}
