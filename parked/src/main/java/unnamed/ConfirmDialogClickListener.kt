/*
 * On any button press, passes the fragment's presenter and a SingleItemCheckAction to
 * DialogHelper.showSingleChoice, then confirms the model.
 */
package unnamed

import android.content.DialogInterface

class ConfirmDialogClickListener(
    private val fragment: UploadPreConfirmDialogFragment,
    private val model: PreuploadModel
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DialogHelper.showSingleChoice(
            fragment.presenter,
            SingleItemCheckAction(fragment)
        )
        // Runs after showSingleChoice; the which argument is ignored.
        fragment.presenter.confirm(model)
    }
}
