/*
 * Handles a click on an image link. When the cloud model is enabled, the click deletes the image;
 * otherwise it updates the link with the LinkStyle matching the configured link style and shows a
 * confirmation.
 */
package unnamed

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import kotlin.jvm.functions.Function1

class LinkStyleClickHandler(val fragment: ImageListFragment, val model: ImageModel) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (fragment.getCloudModelOf().isEnabled) {
            fragment.getViewModelOf().deleteImage(model)
        } else {
            view.let {
                var select: LinkStyle? = null
                // Pick the style whose name matches the configured link style
                for (style in fragment.getSortOptionsOf()) {
                    // The first match wins, because the loop breaks and later styles with a
                    // matching name are never checked.
                    if (StyleUtils.matches(style.name, AppConfigurationRegistry.linkStyle)) {
                        select = style
                        break
                    }
                }
                // With no matching style, the link is not updated and no message is shown, so the
                // click does nothing.
                if (select == null)
                    return
                LinkUpdater.update(model.id, model.url, model.name, model.url, select)
                fragment.showMessage(fragment.getString(R.string.link_updated_to_)
                )
            }
        }
    }
}
