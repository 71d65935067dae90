/*
 * Callback calling the fragment's upload on every invocation, with no setting check.
 */
package unnamed

class UploadTask(private val fragment: UploadPreConfirmDialogFragment) : Function0<Unit> {

    override fun invoke() {
        submit()
    }

    private fun submit() {
        with(fragment) {
            upload()
        }
    }
}
