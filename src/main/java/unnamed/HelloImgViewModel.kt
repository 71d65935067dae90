package unnamed

import com.airbnb.mvrx.MavericksViewModel
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.HelloConfiguration
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit

// The Hello list's view model (HelloImgFragment names it), written from its callers: the account's images
// (HelloImgLoadImagesContinuation over HelloRepository) with their links in the stored style, and the selection.
class HelloImgViewModel(state: HelloImgState) : MavericksViewModel<HelloImgState>(state) {

    val imageState by lazy {
        HelloRepository(KoinJavaComponent.get(Retrofit::class.java, named("retrofit_bmob")), HelloConfiguration.getCurrentConfig())
    }

    // Hello lists every image at once (loadMore has no next page).
    fun refresh(loadMore: Boolean) {
        val linkStyle = LinkStyle.values().first { it.id == AppConfigurationRegistry.linkStyle }
        suspend { HelloImgLoadImagesContinuation(this, linkStyle)() }.execute(Dispatchers.IO) { withRequest(it) }
    }

    // Checks every image, or none when all are checked.
    fun clear() = setState { copy(items = items.map { it.copy(isChecked = items.any { image -> !image.isChecked }) }) }

    // Enters (true) or leaves the selection; every image starts unchecked.
    fun reload(selecting: Boolean) = setState { copy(items = items.map { it.copy(isEdit = selecting, isChecked = false) }) }

    fun setLinkStyle(linkStyle: LinkStyle) {
        AppConfigurationRegistry.linkStyle = linkStyle.id
    }

    fun toggleSelection(model: ImageModel, checked: Boolean = !model.isChecked) =
        setState { copy(items = items.map { if (it.id == model.id) it.copy(isChecked = checked) else it }) }
}
