/*
 * Turns an editable text field into a chip input. insertChip places a space, then text carrying an
 * image span, at the cursor. Before each edit, a text watcher records whether the edit is a pure
 * deletion and whether the deleted character is a '}'. After the edit it removes the rest of that
 * chip back to its '{', or otherwise drops a space left just before the cursor. Selection changes
 * go to an optional callback until the view is detached.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.DynamicDrawableSpan
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText

class ChipEditText(
    context: Context
) : AppCompatEditText(context) {

    companion object {
        private const val IMAGE_SPAN_START_CHAR = '{'
        private const val IMAGE_SPAN_END_CHAR = '}'
    }

    var addAction: Boolean = false

    var deleteAction: Boolean = false

    var isDeleteImage: Boolean = false

    var onSelectionChanged: ((start: Int, end: Int) -> Unit)? = null

    private var lastSelectionStart: Int = 0

    var deleteImageStart: Int = -1

    var deleteImageEnd: Int = -1

    init {
        addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    s?.let {
                        // count == 0 means no existing characters are replaced; after == 0 means
                        // nothing is inserted, so a plain backspace sets deleteAction.
                        addAction = count == 0
                        deleteAction = after == 0

                        if (s.length > start) {
                            // Only the first character of the changed range is checked, so
                            // removing a chip's closing '}' is what marks a chip deletion.
                            isDeleteImage = s[start] == IMAGE_SPAN_END_CHAR

                            // Remember the chip range so the rest of it can be removed after the edit
                            if (isDeleteImage) {
                                // Example: in "a{bc}d", backspacing the '}' at index 4 gives start
                                // 1 and end 4, and afterwards "a{bcd" loses 1 until 4 and becomes
                                // "ad". With no '{' before it, lastIndexOf gives -1 and
                                // deleteChipImage does nothing.
                                deleteImageStart = s.lastIndexOf(IMAGE_SPAN_START_CHAR, start)
                                deleteImageEnd = start
                            }
                        } else {
                            isDeleteImage = false
                        }
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString().orEmpty()

                    // Insertions, including insertChip, leave deleteAction false, so only
                    // deletions on nonempty text get cleanup.
                    if (text.isNotEmpty() && isDeleteActionEnabled()) {
                        if (isDeleteImage) {
                            deleteChipImage()
                        } else {
                            val prevIndex = selectionStart - 1

                            if (
                                prevIndex >= 0
                                && text[prevIndex] == ' '
                            ) {
                                editableText.delete(prevIndex, prevIndex + 1)
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback stops it being called or held after detach.
        onSelectionChanged = null
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onSelectionChanged?.invoke(selStart, selEnd)
        lastSelectionStart = selStart
    }

    fun insertChip(
        text: String,
        @DrawableRes rightDrawableRes: Int
    ) {
        val start = selectionStart
        val newText = " $text"

        val imageSpan =
            CenteredImageSpan(
                context,
                rightDrawableRes,
                DynamicDrawableSpan.ALIGN_CENTER
            )

        val spannableStringBuilder =
            SpannableStringBuilder(newText)
                .apply {
                    // The span covers indices 1 to text.length, leaving the leading space
                    // unspanned; with an inclusive start, text typed at the chip's start joins the
                    // span.
                    setSpan(
                        imageSpan,
                        1,
                        text.length + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

        editableText.insert(
            start,
            spannableStringBuilder
        )

        requestFocus()
    }

    fun deleteChipImage() {
        // -1 means no pending range; both are reset afterwards so a repeated call deletes nothing.
        if (deleteImageStart != -1 && deleteImageEnd != -1) {
            editableText.delete(deleteImageStart, deleteImageEnd)
            deleteImageStart = -1
            deleteImageEnd = -1
        }
    }

    fun isDeleteActionEnabled(): Boolean {
        return deleteAction
    }
}

/** Inserts [text] at the cursor and leaves the cursor [cursorOffset] characters into it. */
fun ChipEditText.insertWithCursorOffset(text: String, cursorOffset: Int) {
    val start = selectionStart
    editableText.insert(start, text)
    // setSelection throws if start + cursorOffset falls outside the new text, so cursorOffset must
    // lie in 0..text.length.
    setSelection(start + cursorOffset)
}
