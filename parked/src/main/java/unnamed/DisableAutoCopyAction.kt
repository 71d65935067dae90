/*
 * Callback that switches off the dialog's automatic copying when invoked.
 */
package unnamed

internal class DisableAutoCopyAction(
    private val dialog: BulkCopyDialogFragment
) : Function0<Unit> {
    override fun invoke() {
        dialog.autoCopy = false
    }
}
