/*
 * A no-argument callback that updates the fragment view model's state with the string "0".
 */
package unnamed

class UpdateViewModelTask(private val fragment: UploadPreConfirmDialogFragment) : Function0<Unit> {

    override fun invoke() {
        updateViewModel()
    }

    private fun updateViewModel() {
        with(fragment) {
            viewModel.state().update("0")
        }
    }
}
