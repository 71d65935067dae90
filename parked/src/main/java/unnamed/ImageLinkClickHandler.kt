package unnamed

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

class ImageLinkClickHandler(
  val fragment: HistoryFragment,
  val model: ImageModel,
) : Function1<View, Unit> {
  override fun invoke(view: View) {
    // While items are being checked a click toggles this item; otherwise the link is built in the configured style
    if (fragment.getHistoryModel().isCheckedAll()) {
      fragment.getHistoryModel().toggleChecked(model)
    } else {
      val linkStyle = fragment.getSortTypes().find { it.key == AppConfigurationRegistry.linkStyle }
      // No entry matching the configured link style means the click is ignored, without any
      // message.
      if (linkStyle == null) {
        return
      }
      // The copied message is shown whenever buildLink returns.
      buildLink(model.id, model.url, model.name, model.url, linkStyle)
        .also { fragment.showMessage(fragment.getString(R.string.copied)) }
    }
  }
}
