/*
 * Dialog click listener whose onClick does nothing for any button.
 */
package unnamed

import android.content.DialogInterface

class NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
