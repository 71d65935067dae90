/*
 * Dialog click listener whose handler does nothing, whichever button is pressed.
 */
package unnamed

internal class ImageListFragmentDialogClickListener : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
    }
}
