/*
 * Callback that passes each invocation on to the dialog's performAction.
 */
package unnamed

internal class PerformAction(
    private val dialog: BulkCopyDialogFragment
) : Function0<Unit> {
    override fun invoke() {
        dialog.performAction()
    }
}
