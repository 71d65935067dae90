/*
 * Loads pages of Lsky images from LskyRepository into LskyFlowState, tracks which images are
 * checked, and removes deleted images or history rows. The checking methods rewrite images through
 * withState and setState and also set selectedCount, a LiveData kept beside the Mavericks state.
 * selectStyle writes the link style id to AppConfigurationRegistry, and loading reads it back to
 * build each image's link. loading(true) relies on the nextPage stored by an earlier request.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel2
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.TemplateFormatter.buildLink
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The Lsky feed's view model (the LskyFlowViewModel its page names).
class ImageSelectionViewModel(state: LskyFlowState) :
    BaseViewModel2<LskyFlowState>(state), KoinComponent {

    private val historyDao: UploadHistoryDao by lazy { DB_GLOBAL.uploadHistoryDao() }

    /**
     * Set by setSelectedImage and copied into every image's isEdit.
     */
    var loading: Boolean = false

    val linkStyles = LinkStyle.values()
    fun setSelectedImage(checked: Boolean, value: String = "") {
        loading = checked
        withState { state ->

            // Only the image with the given id starts out checked
            val images = state.images.map {
                it.copy(
                    isChecked = value == it.id && checked,
                    isEdit = loading
                )
            }

            setState { copy(images = images) }

            // For example, setSelectedImage(true) with no id leaves every image unchecked but in
            // edit mode, and the count at 0.
            selectedCount.value = if (value.isNotEmpty() && loading) 1 else 0
        }
    }

    fun selectStyle(style: LinkStyle) {
        withState {
            AppConfigurationRegistry.linkStyle = style.id
        }

    }

    val selectedCount = MutableLiveData(0)

    private val repository by inject<LskyRepository>()
    /**
     * Only calls the repository on the IO dispatcher and returns its result; the image stays in
     * state until deleteImages drops its id.
     */
    suspend fun deleteImage(image: ImageModel): Boolean =
        withContext(Dispatchers.IO) {
            repository.delete(image.id)
        }


    fun deleteImages(ids: Array<String>) {
        withState { state ->
            val updatedImages = state.images.filterNot {
                it.id in ids
            }

            setState {
                copy(images = updatedImages)
            }
        }
    }


    fun deleteUrl(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            historyDao.deleteByUrl(url)
        }
    }

    // Checks every non-directory image, or unchecks all when they are already all checked
    fun toggleCheckAll() {
        withState { state ->
            val size = state.images.filter { !it.isDir }.size
            // Compares against selectedCount rather than counting checked images. With 4 files, 1
            // directory and a count of 3, all 4 files get checked and the count becomes 4; a
            // second call unchecks everything, directories included.
            val images = if (selectedCount.value != size) {
                selectedCount.value = size
                state.images.map {
                    if (!it.isDir) it.copy(isChecked = true) else it
                }
            } else {
                selectedCount.value = 0
                state.images.map { it.copy(isChecked = false) }
            }
            setState { copy(images = images) }
        }
    }

    // A null value flips the current checked state of the image
    fun toggleChecked(image: ImageModel, checked: Boolean? = null) {
        withState { state ->
            val images = state.images.map {
                if (it.id == image.id) {
                    it.copy(isChecked = checked ?: !it.isChecked)
                } else {
                    it
                }
            }
            // Counted over all images after the change, so checked directories count too.
            selectedCount.value = images.filter { it.isChecked }.size
            setState { copy(images = images) }
        }
    }

    // One page of 20 images (the first, or the next with loadMore), with the link of the stored style.
    fun loading(loadMore: Boolean) = withState { state ->
        val page = if (loadMore) state.nextPage else 1
        // Throws IllegalArgumentException when the stored id matches no LinkStyle, before any
        // request is sent.
        val linkStyle = linkStyles.find { it.id == AppConfigurationRegistry.linkStyle } ?: throw IllegalArgumentException()
        suspend {
            // The page size 20 must match the 20 in the next-page test: with a total of 45, page 2
            // gives next page 3 and page 3 gives -1.
            val (response, result) = repository.getImages(page, 20)
            // A missing data body becomes an IllegalAccessException carrying the server message,
            // which execute hands to applyRequest as a failure.
            val list = response?.data ?: throw IllegalAccessException(result.msg)
            // A next page while the images up to and including this page are fewer than the total.
            list.data.map { ImageModel.fromLsky(it, buildLink(it.name.orEmpty(), "", it.origin_name.orEmpty(), it.url.orEmpty(), linkStyle)) } to
                if (page * 20 < list.total) page + 1 else -1
        }.execute(Dispatchers.IO) { applyRequest(it, loadMore) }
    }

    companion object


}
