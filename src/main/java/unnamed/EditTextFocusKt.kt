/*
 * Focuses an EditText, shows its cursor, then opens the soft keyboard.
 */
package unnamed

import android.widget.EditText

fun EditText.focusEditText() {
    // 设置焦点
    requestFocus()
    isFocusable = true
    isFocusableInTouchMode = true

    // 设置光标
    isCursorVisible = true

    SoftInputHelper.instance.show(this)
}
