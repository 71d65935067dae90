/*
 * Click handler that opens an UploadInputDialog for the model's file, unless
 * AppConfigurationRegistry.isDiyLink is set.
 */
package unnamed

import android.view.View
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

class DiyLinkClickHandler(
    private val fragment: UploadPreConfirmDialogFragment,
    private val model: PreuploadModel
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // When isDiyLink is true, a toast shows instead and the return skips the dialog.
        if (AppConfigurationRegistry.isDiyLink) {
            ToastHelper.show(fragment.getString(R.string.unlock_pro_required_custom_url))
            return
        }

        // Prefilled with the file's pureName as prefix and the model's path, with an
        // UploadPathHandler bound to this fragment and model.
        fragment.showUploadInput(
            UploadInputDialog(
                title = fragment.getString(R.string.edit_url_title),
                prefix = model.file().pureName,
                uploadPathHandler = UploadPathHandler(fragment, model),
                path = model.path()
            )
        )
    }
}
