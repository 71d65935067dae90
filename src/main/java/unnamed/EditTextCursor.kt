package unnamed

import android.widget.EditText

/** Written from its callers (UcloudConfigPage): shows [text] with the cursor after it. */
fun EditText.setTextWithCursorAtEnd(text: String) {
    setText(text)
    setSelection(length())
}
