/*
 * Holds the image list and selection state for one collect directory. Images load through the
 * controller into state. The selection methods rewrite each image's isChecked flag and publish the
 * checked count through an event live data. The two delete paths remove items from state at once,
 * while the removal itself runs in a launched coroutine. The factory builds the view model from
 * the fragment argument's dirName and a controller taken from ComponentLocator.
 */
package unnamed

import com.quaravex.prinevex.feature.collect.feed.CollectFeedFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import com.quaravex.liveeventbus.EventLiveData

class CollectFeedViewModel(
    initialState: CollectFeedState,
    private val dirName: String,
    private val collectController: CollectController
) : BaseViewModel2<CollectFeedState>(initialState) {

    /**
     * refresh searches this array for an entry matching the configured linkStyle.
     */
    val dirs: Array<LinkStyle> by asyncTask {
        EnumValuesSupplier.supply().toTypedArray()
    }

    private var selectMode = false

    private val checkedCountLiveData = EventLiveData<Int?>()

    init {
        // the default directory reloads whenever a collect event arrives
        if (DBCollectDir.isDefault(dirName)) {
            EventObservable.get().with(CollectEvent::class.java).observe(this) {
                refresh(false)
            }
        }
    }

    /**
     * Turning select mode on with a non-empty message checks only the image whose id equals
     * message and sets the count to 1. Any other call unchecks every image and sets the count to
     * 0.
     */
    fun showMessage(showMessage: Boolean, message: String = "") {
        selectMode = showMessage
        withState { state ->
            // only the image with the given id starts out checked
            val newList = state.images.map {
                it.copy(
                    isChecked = it.id == message && showMessage,
                    isSelectMode = showMessage
                )
            }
            setState { copy(images = newList) }
            getCheckedCountLiveData().value = if (message.isNotEmpty() && showMessage) 1 else 0
        }
    }

    fun refresh(showLoading: Boolean) {
        // With no entry whose value equals the configured linkStyle, refresh returns without
        // loading.
        val linkStyle = dirs.firstOrNull {
            it.value == AppConfigurationRegistry.linkStyle
        } ?: return
        withState { state ->
            // a load is already running
            if (state.request is PendingRequest) return@withState
            val progress = ProgressFlags.of(showLoading)
            val mapImage = { image: ImageModel ->
                progress.track(image, showLoading, state.images)
            }
            // execute writes each stage of the request into state, which is what the
            // PendingRequest check above reads to skip overlapping loads.
            suspend {
                collectController.loadImages(dirName, linkStyle, state.images).map(mapImage)
            }.execute { request ->
                copy(request = request)
            }
        }
    }

    fun deleteImages(ids: Array<String>) {
        launch {
            CollectAllRemoveCoroutine(ids, viewModelScope.coroutineContext)
                .coroutine()
        }
        // Images leave state right away and do not wait for the launched removal to finish.
        setState {
            copy(images = images.filterNot { it.id in ids })
        }
    }

    fun toggleChecked(imageModel: ImageModel, isChecked: Boolean? = null) {
        setState {
            val newList = images.map {
                if (it.id == imageModel.id) {
                    // A null isChecked flips the current flag. Example: a checked image with
                    // isChecked = null becomes unchecked.
                    val newChecked = isChecked ?: !it.isChecked
                    return@map it.copy(isChecked = newChecked)
                }
                return@map it
            }

            // The count is taken over the whole new list, not adjusted by one.
            getCheckedCountLiveData().value = newList.filter {
                it.isChecked
            }.size

            copy(images = newList)
        }
    }

    /**
     * Works as a select-all toggle. If every image is checked, which also holds for an empty list,
     * all become unchecked; otherwise all become checked. Example: 2 of 3 checked gives all 3
     * checked and a count of 3.
     */
    fun updateCheckedCount() {
        withState { state ->
            val imagesAllChecked = state.images.size == state.images.filter { it.isChecked }.size

            val newList = state.images.map {
                it.copy(
                    isChecked = imagesAllChecked.not()
                )
            }

            setState { copy(images = newList) }
            getCheckedCountLiveData().value = newList.filter { it.isChecked }.size
        }
    }

    fun selectDirectory(item: LinkStyle) {
        withState {
            // Only stores the choice; the list reloads on a later refresh call.
            AppConfigurationRegistry.linkStyle = item.value
        }
    }

    fun removeCheckedImages() {
        setState {
            // Captured before filtering, so the coroutine receives exactly the images dropped from
            // state below.
            val checkedImages = images.filter { it.isChecked }

            launch {
                DeleteCheckedSuspendLambda(
                    checkedImages,
                    viewModelScope.coroutineContext
                ).coroutine()
            }

            copy(images = images.filterNot { it.isChecked })
        }
    }

    fun getCollectController() = collectController

    fun getDirName() = dirName

    fun getCheckedCountLiveData() = checkedCountLiveData

    fun isSelectMode() = selectMode

    companion object : ViewModelFactory<CollectFeedViewModel, CollectFeedState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectFeedState
        ): CollectFeedViewModel {
            // The directory name comes from the fragment arguments, so each fragment gets a view
            // model bound to its own directory.
            val dirName =
                (viewModelContext.args<CollectFeedFragment.Arg>().dirName)
            val collectController: CollectController =
                ComponentLocator.get(CollectController::class.java)
            return CollectFeedViewModel(
                state,
                dirName,
                collectController
            )
        }
    }
}
