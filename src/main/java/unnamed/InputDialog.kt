/*
 * Supplies defaults, multi-line text input, text size 13, trimming and select-all on, then passes
 * every argument to InputDialogFragment.
 */
package unnamed

import android.text.InputType

class InputDialog(
    title: String = "",
    inputInitialValue: String = "",
    inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
    textSize: Float = 13f,
    trimBlank: Boolean = true,
    selectAll: Boolean = true,
    onClickConfrim: (text: String) -> Unit = {}
) : InputDialogFragment(
    title, inputInitialValue, inputType, textSize, selectAll, trimBlank, onClickConfrim
) {
    // Empty companion, which lets extensions be declared on InputDialog.Companion.
    companion object
}
