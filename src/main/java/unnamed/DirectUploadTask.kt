/*
 * Callback calling the fragment's upload only when isDirectlyUploadAfterSelectPic is true.
 */
package unnamed

import com.quaravex.prinevex.persistence.AppConfigurationRegistry

class DirectUploadTask(private val fragment: UploadPreConfirmDialogFragment) : Function0<Unit> {

    override fun invoke() {
        uploadIfConfigured()
    }

    private fun uploadIfConfigured() {
        // Read per call, so setting changes apply to later invocations.
        if (AppConfigurationRegistry.isDirectlyUploadAfterSelectPic) {
            with(fragment) {
                upload()
            }
        }
    }
}
