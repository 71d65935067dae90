/*
 * Copies the links of list entries to the clipboard, then shows a snackbar whose message depends
 * on autoCopy.
 */
package unnamed

import com.quaravex.prinevex.R

internal class CopyLinksAction(
    private val autoCopy: Boolean,
    private val dialog: BulkCopyDialogFragment
) : Function1<BulkCopyState, Unit> {
    override fun invoke(state: BulkCopyState) {

        // Entries with an empty URL are dropped, and the remaining links are separated by a blank
        // line, so links a and b give "a\n\nb".
        state.list
            .filter { it.imageModel.url.isNotEmpty() }
            .map { it.imageModel.link }
            .let { it.joinToString("\n\n") }
            .apply { dialog.copyToClipboard(this) }

        if (autoCopy) {
            dialog.showSnackBar(dialog.getString(R.string.bulk_copy_links__auto_copy_activated), true)
        } else {
            dialog.showSnackBar(dialog.getString(R.string.bulk_copy_links__links__copied_to_clipboard__success_message), true)
        }
    }
}
