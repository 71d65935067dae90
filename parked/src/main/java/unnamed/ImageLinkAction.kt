/*
 * Handles a click on an image item through the fragment's host and feed view models: in selection
 * mode the click toggles selection; otherwise the sort type matching the configured link style is
 * used to save the image link, and a message is then shown.
 */
package unnamed

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

class ImageLinkAction(
    private val fragment: HelloImgFragment,
    private val model: ImageModel
) : (View) -> Unit {
    // While selecting, a click toggles the item; otherwise it saves the link in the configured style.
    override fun invoke(view: View) {
        val hostViewModel = fragment.getHostViewModelStatic()
        if (hostViewModel.isSelecting()) {
            fragment.getFeedViewModel().toggleSelectionWithDefaults(model)
            return
        }
        // If no sort type matches the configured style, the click returns without saving or
        // showing a message.
        val linkStyle = fragment.getSortTypesStatic().firstOrNull {
            it.style == AppConfigurationRegistry.linkStyle
        } ?: return
        // The model's url is passed as both the media and original URL.
        ImageLinkRepository.saveLink(
            bluePrint = model.id,
            mediaUrl = model.url,
            fileName = model.name,
            originalUrl = model.url,
            style = linkStyle
        )
        fragment.showMessage(fragment.getStringRes(2131820835))
    }
}
