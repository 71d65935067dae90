/*
 * On a view click, builds and shows a themed confirmation dialog that names the file to upload.
 * The positive button hands the fragment and model to a confirm listener, and the negative button
 * does nothing.
 */
package unnamed

import android.view.View

class ViewClickHandler(val uploadPreConfirmDialogFragment: UploadPreConfirmDialogFragment, val preuploadModel: PreuploadModel)
    : (View) -> Unit {

    override fun invoke(view: View) {
        val dialog = ThemedDialog(uploadPreConfirmDialogFragment.requireContext())
        val positiveBtnText = getString(2131820694)
        val negativeBtnText: CharSequence = getString(2131820635)
        dialog.setPositiveButton(positiveBtnText, ConfirmDialogClickListener(uploadPreConfirmDialogFragment, preuploadModel))
        dialog.setNegativeButton(negativeBtnText, NoOpDialogClickListener())
        if (!negativeBtnText.isEmpty()) {
            dialog.setNeutralButton("", EmptyDialogClickListener())
        }
        // The message fills its format string with pureName, a dot, then the file's mimeType
        // field.
        dialog.setTitle(2131820810)
            .setMessage(
                uploadPreConfirmDialogFragment.getString(
                    2131820714,
                    preuploadModel.file.pureName + "." + preuploadModel.file.mimeType
                )
            )
            .show()
    }

}
