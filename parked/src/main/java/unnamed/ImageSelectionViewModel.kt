package unnamed

import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageSelectionViewModel(state: LskyFlowState) :
    BaseViewModel2<LskyFlowState>(state) {

    private val historyDao by lazyInject<UploadHistoryDao>()

    var loading: Boolean = false

    val linkStyles = LinkStyle.values()
    /**
     * With true, every image gets the current style and is checked. With false, the style toggles
     * per image: images already on it are unchecked, and all others switch to it and are checked.
     */
    fun applyLinkStyle(value: Boolean) {

        (linkStyles.find {
            // Throws IllegalArgumentException when the stored link style key matches no LinkStyle
            // entry.
            it.key == AppConfigurationRegistry.linkStyle
        }

            ?: throw IllegalArgumentException())

            .apply {
                withState { state ->
                    state
                        .run {
                            setState {
                                val transformedImages =
                                    when (value) {
                                        true -> images.map {
                                            it.copy(
                                                lastSelectedStyle = this@apply,
                                                isChecked = true
                                            )
                                        }

                                        // For selected-->unselected and unselected --> selected click on the same link style
                                        else -> images.map {
                                            when {
                                                it.lastSelectedStyle == this@apply -> it.copy(
                                                    isChecked = false,
                                                    lastSelectedStyle = null,
                                                )
                                                else -> it.copy(
                                                    lastSelectedStyle = this@apply,
                                                    isChecked = true
                                                )
                                            }
                                        }
                                    }

                                // checkedImages is rebuilt from the transformed list, so it always
                                // holds exactly the ids of the images now checked.
                                val toReplace =
                                    transformedImages
                                        .filter {
                                            when {
                                                it.isChecked -> true
                                                else -> false
                                            }
                                        }
                                        .map { it.id }
                                copy(
                                    images = transformedImages,
                                    checkedImages = toReplace
                                )
                            }

                        }
                }
            }
    }


    fun setSelectedImage(checked: Boolean, value: String = "") {
        // The checked flag doubles as edit mode, so every image's isEditMode follows it, not just
        // the selected one.
        loading = checked
        withState { state ->

            // Only the image with the given id starts out checked
            val images = state.images.map {
                it.copy(
                    isChecked = value == it.id && checked,
                    isEditMode = loading
                )
            }

            setState { copy(images = images) }

            // An empty id leaves no image checked, so the count is 1 only when an id is given and
            // checked is true.
            selectedCount.value = if (value.isNotEmpty() && loading) 1 else 0
        }
    }

    fun selectStyle(style: LinkStyle) {
        withState {
            AppConfigurationRegistry.linkStyle = style.key
        }

    }

    val selectedCount = MutableLiveData(0)

    private val repository by inject<LskyRepository>()
    suspend fun deleteImage(image: ImageModel): Boolean =
        withContext(Dispatchers.IO) {
            repository.deleteImage(image.id)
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
        launchIn {
            historyDao.deleteByUrl(url)
        }
    }

    // Checks every non-directory image, or unchecks all when they are already all checked
    fun toggleCheckAll() {
        withState { state ->
            val size = state.images.filter { !it.isDir }.size
            // When the count already equals the non-directory total, the press unchecks everything
            // instead.
            val images = if (selectedCount.value != size) {
                selectedCount.value = size
                state.images.map {
                    if (!it.isDir) it.copy(isChecked = true) else it
                }
            } else {
                selectedCount.value = 0
                // Directories are unchecked here too, even though check-all never checks them.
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
            // This count includes any checked directory, unlike toggleCheckAll, which counts only
            // non-directories.
            selectedCount.value = images.filter { it.isChecked }.size
            setState { copy(images = images) }
        }
    }

    companion object


}
