/*
 * When invoked, hides the bottom sheet that belongs to the wrapped upload pre-confirm fragment.
 */
package unnamed

class StatusRefresher(private val fragment: UploadPreConfirmDialogFragment) : () -> Unit {

    override fun invoke() {
        hideBottomSheet()
    }

    fun hideBottomSheet() {
        UploadPreConfirmDialogFragment.hideBottomSheetOf(fragment)
    }
}
