/*
 * Callback that runs hideSheet with the fragment as receiver when invoked.
 */
package unnamed

class HideSheetTask(private val fragment: UploadPreConfirmDialogFragment) : Function0<Unit> {

    override fun invoke() {
        hideSheet()
    }

    private fun hideSheet() {
        with(fragment) {
            hideSheet()
        }
    }
}
