/*
 * Hides the fragment's bottom sheet when a state holds one item or none.
 */
package unnamed

class SingleItemCheckAction(
    private val fragment: UploadPreConfirmDialogFragment
) : Function1<PreuploadState, Unit> {
    override fun invoke(state: PreuploadState) {
        if (state.items().size <= 1) {
            fragment.hideBottomSheet()
        }
    }

}
