/*
 * Dialog click listener with an empty onClick, ignoring every button.
 */
package unnamed

import android.content.DialogInterface

class EmptyDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
