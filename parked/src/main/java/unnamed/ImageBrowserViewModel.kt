/*
 * Keeps the image list for a browser screen in BrowserState and mirrors how many entries are
 * checked into the selectedCount LiveData. Each selection method reads the current state through
 * withState, builds a new list with copy, and then pushes it back with setState. applyLinkStyle
 * reads the stored link style, runs the repository fetch through execute and stores the result in
 * linkResult.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import kotlinx.coroutines.MainScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ImageBrowserViewModel(
    state: BrowserState,
) : BaseViewModel<BrowserState>(state) {
    private val mainScope by lazy { MainScope() }
    val selectedCount = MutableLiveData(0)

    private var selectionEnabled = false
    val isSelectionEnabled get() = selectionEnabled

    private val linkStyles = LinkStyle.values()

    private val repository: ImageBrowserRepository by inject { parametersOf() }

    fun refresh(
        selected: Boolean,
        selectedImageId: String = "",
    ) {
        // This is assigned before the map so that isSelectable picks up the new flag.
        selectionEnabled = selected
        withState { imageState ->
            imageState.images.map { model ->
                model.copy(
                    isChecked = model.id == selectedImageId && selected,
                    isSelectable = isSelectionEnabled,
                )
            }.let {
                setState { copy(images = it) }
                // For example, refresh(true, "a") gives 1, while refresh(false, "a") or
                // refresh(true) gives 0.
                selectedCount.value = if (selectedImageId.isNotEmpty() && isSelectionEnabled) {
                    1
                } else {
                    0
                }
            }
        }
    }

    fun applyLinkStyle(showResult: Boolean) {
        // Throws IllegalArgumentException if the stored key matches no LinkStyle value.
        val linkStyle = linkStyles.find {
            it.key == AppConfigurationRegistry.linkStyle
        } ?: throw IllegalArgumentException()

        withState { imageState ->
            // Skip while a previous request is still running
            if (imageState.linkResult is LoadingState) {
                return@withState
            }
            suspend {
                repository.fetchLinks(linkStyle)
            }.execute {
                copy(linkResult = it, showResult = showResult)
            }
        }
    }

    /**
     * Works as a select-all toggle over non-directory entries. With 3 files and a count of 1, all
     * three files are checked and the count becomes 3. A second call finds 3 == 3, so every entry
     * is unchecked and the count is set to 0.
     */
    fun updateSelectionCount() {
        withState { imageState ->
            imageState.images.filter {
                !it.isDir
            }.size.also { count ->
                if (selectedCount.value != count) {
                    selectedCount.value = count
                    imageState.images.map {
                        if (!it.isDir) {
                            return@map it.copy(isChecked = true)
                        }
                        return@map it
                    }.also {
                        setState { copy(images = it) }
                    }
                } else {
                    selectedCount.value = 0
                    imageState.images.map {
                        it.copy(isChecked = false)
                    }.also {
                        setState { copy(images = it) }
                    }
                }
            }
        }
    }

    /**
     * Writes only the key to the registry, which applyLinkStyle reads back on its next call.
     */
    fun setLinkStyle(linkStyle: LinkStyle) {
        withState { AppConfigurationRegistry.linkStyle = linkStyle.key }
    }

    fun toggleSelection(imageModel: ImageModel, checked: Boolean? = null) {
        withState {
            it.images.map { image ->
                if (image.id == imageModel.id) {
                    // A null checked value flips the entry's current state.
                    image.copy(isChecked = checked ?: !image.isChecked)
                } else {
                    image
                }
            }.also {
                // The count is taken from the whole new list, not adjusted by one.
                selectedCount.value = it.count { model -> model.isChecked }
                setState { copy(images = it) }
            }
        }
    }

    companion object {}

}
