/*
 * Builds a dialog for composing an HTML img tag from two text fields, contentInput after alt= and
 * editor after title=, plus a strip of chips that insert file-name variables into whichever field
 * is active. contentView assembles the lazily created views. onCreate then fills editor, attaches
 * key, filter, selection and text listeners, and draws the first preview. Every edit in either
 * field rebuilds previewText by resolving both templates against a fixed sample UploadTask in
 * buildImageTag. On confirm, both trimmed values must be non-empty, and they are joined with the
 * same {,} separator that onCreate splits the starting text on.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import androidx.core.widget.TextViewCompat as TextStyler
import com.toolkit.core.ext.dp
import com.toolkit.core.utils.setOnSingleClickListener
import android.util.Log as Logger
import unnamed.ColorUtil as ColorResources
import unnamed.FilenameVariable as FileNameVariable
import unnamed.TemplateFormatter as VariableFormatter

/**
 * Hands title, hint, the literal 1 and the confirm callback to InputDialogFragment; confirm later
 * sends the joined result to that callback.
 */
@SuppressLint("SetTextI18n")
class ImageTagDialog(title: String = "", hint: String = "",
    onClickConfirm: (String) -> Unit = {}) : InputDialogFragment(title, hint, 1, onConfirm = onClickConfirm) {

    // Built on first access, and it reads titleView, editor, cancelButton and confirmButton from
    // InputDialogFragment along with the lazy views below, so any of those not yet created is
    // created here.
    override val contentView by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // 上面的空视图撑开，把contentView推到下面
            val topView = View(requireContext())
            topView.layoutParams = LinearLayout.LayoutParams(
                0, 0
            ).apply {
                weight = 1f // 权重为1，撑开上面空间
            }
            addView(topView)

            // ContentView视图
            val mainLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(24.dp, 24.dp, 24.dp, 24.dp)
                }

                setPadding(24.dp, 24.dp, 24.dp, 24.dp)
                setRoundedBackground(ColorResources.getColor(requireContext(), R.color.dialog_background), 20.dp)

                addView(titleView)

                // A fixed first line of the tag that cannot be edited, passed through
                // buildHighlightedText, the same call used to load text into both fields.
                addView(AppCompatTextView(requireContext()).apply {
                    setPadding(0, 12.dp, 0, 0)
                    textSize = this@ImageTagDialog.textSize
                    typeface = Typeface.DEFAULT_BOLD
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1

                    text = VariableFormatter.buildHighlightedText("<img src=\"{xbtc_url}\"")
                })

                addView(LinearLayout(requireContext()).apply {
                    this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, 0.dp, 0, 0)
                    }
                    gravity = Gravity.CENTER

                    addView(AppCompatTextView(requireContext()).apply {
                        // Both row labels are a fixed 40dp wide, so the alt= and title= fields
                        // start at the same horizontal position.
                        layoutParams = LinearLayout.LayoutParams(40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textSize = this@ImageTagDialog.textSize
                        typeface = Typeface.DEFAULT_BOLD
                        gravity = Gravity.CENTER_VERTICAL
                        maxLines = 1
                        text = VariableFormatter.buildHighlightedText("alt=")
                    })

                    // contentInput already has LinearLayout.LayoutParams from its own lazy block,
                    // so this cast holds; width 0 with weight 1 makes it fill the rest of the row
                    // after the label.
                    addView((contentInput as ChipEditText).apply {
                        (layoutParams as LinearLayout.LayoutParams).let {
                            it.setMargins(0, 0, 0, 0)
                            it.weight = 1f
                            it.width = 0

                        }
                    })
                })

                addView(LinearLayout(requireContext()).apply {
                    this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, 0.dp, 0, 0)
                    }
                    gravity = Gravity.CENTER

                    addView(AppCompatTextView(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textSize = this@ImageTagDialog.textSize
                        typeface = Typeface.DEFAULT_BOLD
                        gravity = Gravity.CENTER_VERTICAL
                        maxLines = 1
                        text = "title="
                    })

                    // editor comes from InputDialogFragment, and this cast throws
                    // ClassCastException unless its layoutParams are already
                    // LinearLayout.LayoutParams.
                    addView((editor as ChipEditText).apply {
                        (layoutParams as LinearLayout.LayoutParams).let {
                            it.setMargins(0, 0, 0, 0)
                            it.weight = 1f
                            it.width = 0
                        }
                    })
                })

                addView(AppCompatTextView(requireContext()).apply {
                    textSize = this@ImageTagDialog.textSize
                    typeface = Typeface.DEFAULT_BOLD
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1
                    text = "/>"
                })

                addView(previewText)

                addView(LinearLayout(requireContext()).apply {
                    this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, 12.dp, 0, 0)
                    }

                    // Zero-width spacer with weight 1 takes the free space, pushing cancel and
                    // confirm to the right edge.
                    addView(View(requireContext()).apply {
                        this.layoutParams = LinearLayout.LayoutParams(0, 1).apply { weight = 1f }
                    })

                    addView(cancelButton)
                    addView(confirmButton)
                })
            }

            addView(mainLayout)
            // Added after the card in the outer vertical layout, so the chip strip sits at the
            // very bottom, below the dialog card.
            addView(chipScroll)
        }
    }

    // textSize 12f is set after setTextAppearance, so it overrides whatever size the PreviewText
    // style gives.
    val previewText by lazy {
        AppCompatTextView(requireContext()).apply {
            TextStyler.setTextAppearance(this, R.style.PreviewText)
            textSize = 12f
            setTextColor(ColorResources.getColor(requireContext(), R.color.inactive))
        }
    }

    val contentInput: ChipEditText by lazy {
        // Seeded from hint, not from the initialText that onCreate splits to fill editor.
        val initialText: CharSequence = hint
        ChipEditText(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { weight = 1f }

            inputType = this@ImageTagDialog.inputType
            textSize = this@ImageTagDialog.textSize
            typeface = Typeface.DEFAULT_BOLD

            maxLines = 1
            gravity = Gravity.CENTER_VERTICAL

            if (initialText.isNotEmpty()) {
                // Only the part before the first "{,}" belongs in this field. The part after it
                // goes to editor in onCreate.
                setText(VariableFormatter.buildHighlightedText(initialText.split("{,}").first()))
            }
        }
    }

    // One chip per FileNameVariable value, in declaration order; single-line so the group grows
    // sideways inside chipScroll instead of wrapping.
    val chipGroup by lazy {
        ChipGroup(requireContext()).apply {
            id = View.generateViewId()
            isSingleSelection = true
            isSingleLine = true
            setPadding(12.dp, 0, 12.dp, 0)
            // With clipping off, chips stay visible while scrolling through the 12dp side padding.
            clipToPadding = false
            setChipSpacing(4.dp)
        }.apply {
            // FrameLayout params because the group's parent is a HorizontalScrollView, which is a
            // FrameLayout.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            for (vd in FileNameVariable.values()) {
                addView(createChip(vd))
            }

        }
    }

    // Fixed 50dp high strip holding chipGroup.
    val chipScroll by lazy {
        HorizontalScrollView(requireContext()).apply {
            this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                50.dp
            )
            isHorizontalScrollBarEnabled = false
            addView(chipGroup)
        }
    }

    // If either field is empty after trimming, it returns without calling back and the dialog
    // stays open. Example: alt field " cat " and title field "pet" give "cat{,}pet", and splitting
    // that on {,} gives back ["cat", "pet"].
    override fun confirm() {
        val title = contentInput.editableText.toString().trimStart().trim()
        val caption = editor.editableText.toString().trimStart().trim()

        if (title.isEmpty()) return
        if (caption.isEmpty()) return

        // The callback runs before dismissDialog.
        onConfirm("$title{,}$caption").also { dismissDialog() }
    }

    // The chips are not checkable, so the group's single selection never holds a checked chip; a
    // click only inserts vd.placeholder.
    fun createChip(vd: FileNameVariable): Chip {
        return Chip(requireContext()).apply {
            id = View.generateViewId()
            text = vd.label
            TextStyler.setTextAppearance(this, R.style.AppBaseChip)
            isCloseIconVisible = false
            closeIcon = null
            isCheckable = false
            // The chip inserts into editor only while it has focus. Otherwise it inserts into
            // contentInput. Type 0 inserts the raw placeholder at the cursor, and every other type
            // goes through insertVariable with its display text.
            setOnSingleClickListener {
                if (editor.isFocused) {
                    val editable = editor.editableText
                    // A nonzero iconRes makes insertChip add the placeholder with that icon; zero
                    // puts the placeholder in as plain text at editor's selectionStart.
                    if (vd.iconRes != 0) {
                        editor.insertChip(vd.placeholder, vd.iconRes)
                    } else {
                        editable.insert(editor.selectionStart, vd.placeholder)
                    }
                } else {
                    // The same iconRes rule applies here. contentInput also receives the insert
                    // when neither field has focus.
                    val editable = contentInput.editableText
                    if (vd.iconRes != 0) {
                        contentInput.insertChip(vd.placeholder, vd.iconRes)
                    } else {
                        editable.insert(contentInput.selectionStart, vd.placeholder)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sample task used only to resolve variables in the preview; confirm never reads it.
        val testTask = UploadTask(
            id = "测试id".hash(),
            url = "http://test/测试图片.png",
            path = "123213/2132",
            pureName = "测试图片.png",
            uri = "",
        )

        // If initialText has no {,}, the list has one element, so first() and last() are the same
        // string. Example: "a{,}b" puts "b" in editor, while plain "a" puts "a" in editor.
        val v = initialText.split("{,}")

        editor.setText(VariableFormatter.buildHighlightedText(v.last(), requireContext()))
        // Puts the cursor at the end of the loaded text.
        editor.setSelection(editor.length())

        // 删除后若光标前是空格，一并删除
        (contentInput).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                // Runs on key-up, after the deletion has happened, so selectionStart is already
                // the new cursor. Example: "ab c" with the cursor after c; one delete leaves "ab "
                // with the cursor at 3, index 2 is a space, so it is removed too, leaving "ab". At
                // most one space goes per key-up.
                val text = contentInput.text.toString()
                if (text.isEmpty()) {
                    return@setOnKeyListener false
                }
                val index = contentInput.selectionStart - 1
                if (index >= 0) {
                    val c = text[index]
                    Logger.d("LinkdiyInputFragment", "删除后的前一个字符$c")
                    if (c == ' ') {
                        contentInput.editableText.delete(index, index + 1)
                    }
                }
            }
            // Returning false leaves the key event to the default handling.
            false
        }

        (editor as ChipEditText).filters = arrayOf<InputFilter>(object : InputFilter {
            // A single typed character is dropped when the character at dstart in the old text is
            // a comma; multi-character sources such as pastes pass through unchanged. Example: old
            // "a,b" with the cursor at 1, typing x sees ',' and returns "", so nothing is
            // inserted; at cursor 3, dstart equals the length and null keeps the input.
            override fun filter(
                source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
            ): CharSequence? {
                var v = source
                if (source?.length == 1) {
                    val content: CharSequence = dest ?: ""
                    if (dstart >= content.length) {
                        return null
                    }
                    val c = content[dstart]
                    if (c == ',') {
                        v = ""
                    }
                }

                return v
            }
        })

        // 光标不落在{}变量内部
        editor.onSelectionChanged = setOnSelectionChanged@{ selStart, selEnd ->
            val text = (editor).text.toString()
            // If the cursor lands just before '{' it moves one step left, and just before '}' one
            // step right, so it never sits inside a {variable}. At position 0, or right after a '}',
            // it stays put before a '{'.
            if (selStart < text.length && text.isNotEmpty()) {
                val c = text[selStart]
                Logger.d("LinkdiyInputFragment", "$c")
                // Example: in "ab{x}c", selStart 2 sees '{' after 'b' and moves to 1; selStart 4
                // sees '}' and moves to 5.
                if (c == '{') {
                    if (selStart - 1 >= 0 && text[selStart - 1] != '}') {
                        (editor as ChipEditText).setSelection(selStart - 1)
                        return@setOnSelectionChanged
                    }
                }
                if (c == '}') {
                    if (selStart + 1 <= text.length) {
                        (editor as ChipEditText).setSelection(selStart + 1)
                        return@setOnSelectionChanged
                    }
                }
            }
        }
        // Same cursor rule as editor's listener, applied to contentInput.
        contentInput.onSelectionChanged = setOnSelectionChanged@{ selStart, selEnd ->
            val text = (contentInput).text.toString()
            if (selStart < text.length && text.isNotEmpty()) {
                val c = text[selStart]
                Logger.d("LinkdiyInputFragment", "$c")
                if (c == '{') {
                    if (selStart - 1 >= 0 && text[selStart - 1] != '}') {
                        (contentInput as ChipEditText).setSelection(selStart - 1)
                        return@setOnSelectionChanged
                    }
                }
                if (c == '}') {
                    if (selStart + 1 <= text.length) {
                        (contentInput as ChipEditText).setSelection(selStart + 1)
                        return@setOnSelectionChanged
                    }
                }
            }
        }

        // Added after both fields already hold their starting text, so neither watcher fires for
        // it; the last step of onCreate draws the first preview.
        editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                val content2 = (contentInput).editableText?.toString() ?: ""
                val content1 = s?.toString() ?: ""

                // contentInput's text is passed first and this field's text second, matching
                // buildImageTag's parameter order.
                previewText.text = buildImageTag(testTask, content2, content1)
            }
        })
        contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val content1 = s?.toString() ?: ""
                val content2 = (editor).editableText?.toString() ?: ""
                // The order matches the editor watcher: this field first, editor second.
                previewText.text = buildImageTag(testTask, content1, content2)
            }
        })

        // Built from the split parts of initialText, while contentInput itself was filled from
        // hint.
        previewText.text = buildImageTag(testTask, v.first(), v.last())
    }

    // Spaces are removed from both formatted values before they go into the tag body. The first
    // value comes from contentInput and the second from editor, which is why the two watchers
    // pass their arguments in opposite orders.
    fun buildImageTag(task: UploadTask, caption: String, title: String): String {
        // Both templates resolve against the same task, whose url fills the first format argument
        // of image_tag_body. The result always starts with a newline and "<img " and ends with
        // "/>".
        return "\n<img " + getString(
            R.string.image_tag_body,
            task.url,
            VariableFormatter.resolveFileTemplate(caption, task).replace(" ", ""),
            VariableFormatter.resolveFileTemplate(title, task).replace(" ", "")
        ) + "/>"
    }


    companion object
}
