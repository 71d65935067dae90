/*
 * A dialog for editing a text template. It extends InputDialogFragment with a multi-line editor,
 * shows a live preview of the template filled from a sample UploadTask, and offers a horizontal
 * row of chips that insert DateFormatOption text into the editor. The view tree is built lazily in
 * rootLayout and returned from getContentView. onCreate seeds the editor, installs
 * BraceInputFilter, keeps the cursor off brace characters and refreshes hintText after every edit.
 * The lazy views call requireContext, so they must first be read only while the fragment is
 * attached.
 */
package unnamed

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.model.UploadTask

class TextInputDialogFragment(
    title: String = "",
    inputInitialValue: String = "",
    onClickConfrim: (text: String) -> Unit = {},
) : InputDialogFragment(
    title,
    inputInitialValue,
    inputTypes = 1,
    singleLine = false,
    onClickConfrim = onClickConfrim
) {

    // Preview line under the editor; its text is replaced on every edit by afterTextChanged in
    // onCreate.
    val hintText: AppCompatTextView by lazy {
        AppCompatTextView(requireContext()).apply {
            TextStyler.applyTextAppearance(this, R.style.TextAppearance_Material3_BodySmall)
            textSize = 12f
            setTextColor(ResColors[requireContext(), R.color.primary])
        }
    }
    // isSingleLine keeps every chip in one row, so chipScrollView scrolls sideways instead of
    // wrapping.
    val chipGroup: ChipGroup by lazy {
        ChipGroup(requireContext()).apply {
            id = View.generateViewId()
            isSingleSelection = true
            isSingleLine = true
            setPadding(12.dpToPx(), 0, 12.dpToPx(), 0)
            clipToPadding = false
            setChipSpacing(4.dpToPx())
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // One chip per DateFormatOption value, added in declaration order.
            DateFormatOption.values().forEach { addView(createChip(it)) }
        }
    }
    // A 50dp strip added last to rootLayout, so it sits below the dialog card.
    val chipScrollView: HorizontalScrollView by lazy {
        HorizontalScrollView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                50.dpToPx()
            )
            isHorizontalScrollBarEnabled = false
            addView(chipGroup)
        }
    }
    // Built once by lazy, which matters because views taken from the base class (title, editor,
    // buttons) can have only one parent.
    private val rootLayout: LinearLayout by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A zero-size spacer with weight 1 takes all spare height, pushing the card and chip
            // strip to the bottom of the full-height root.
            addView(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, 0).apply {
                    weight = 1f
                }
            })
            addView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(24.dpToPx(), 24.dpToPx(), 24.dpToPx(), 24.dpToPx())
                }
                setPadding(24.dpToPx(), 24.dpToPx(), 24.dpToPx(), 24.dpToPx())
                ViewStyling.applyBackground(
                    this, backgroundColor = ResColors[requireContext(), R.color.surface],
                    radius = 20.dpToPx()
                )
                addView(titleText)
                addView(getEditor())
                addView(hintText)
                addView(AppCompatTextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.END
                    setPadding(24.dpToPx(), 24.dpToPx(), 0, 24.dpToPx())
                    text = getString(R.string.template_tips)
                    paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    setTextColor(ResColors[requireContext(), R.color.primary])
                    // The debounced click opens the in-app web view fragment, using the
                    // template_tips string as its title.
                    setDebouncedClick {
                        WebViewNavigator.open(
                            this@TextInputDialogFragment,
                            R.id.webviewFragment,
                            WebViewArgs(
                                getString(R.string.template_tips),
                                url = "https://www.yuque.com/luwenjie/gmahbo/xiaz7t"
                            )
                        )
                    }
                    TextStyler.applyTextAppearance(
                        this, R.style.TextAppearance_Material3_BodyMedium
                    )
                })
                addView(LinearLayout(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 12.dpToPx(), 0, 0)
                    }
                    // This weighted spacer fills the row's free width, so the cancel and confirm
                    // buttons sit at the right end.
                    addView(View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(0, 1).apply { weight = 1f }
                    })
                    addView(cancelButton)
                    addView(confirmButton)
                })
            })
            addView(chipScrollView)
        }
    }

    override fun getContentView(): LinearLayout {
        return rootLayout
    }

    // A chip with a non-zero type passes its prefix and suffix to the editor's addAction. A type 0
    // chip inserts its label at the cursor.
    fun createChip(option: DateFormatOption): Chip {
        return Chip(requireContext()).apply {
            id = View.generateViewId()
            text = option.label
            TextStyler.applyTextAppearance(
                this, R.style.TextAppearance_Material3_BodyMedium
            )
            isCloseIconVisible = false
            closeIcon = null
            isCheckable = false
            setDebouncedClick {
                val editText = getEditor()
                val text = editText.editableText
                if (option.type != 0) {
                    getEditor().addAction(option.prefix, option.suffix)
                } else {
                    text.insert(editText.selectionStart, option.label)
                }
            }
        }
    }

    companion object

    // Drops the whole incoming chunk if it holds any of the characters { } , or . so pasting "a.b"
    // inserts nothing rather than "ab". Any other input passes through unchanged.
    class BraceInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            if (source.contains("}") || source.contains("{") || source.contains(",")) {
                return ""
            }
            if (source.contains(".")) {
                return ""
            }
            return source
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sample task used to preview the template result
        val testTask = UploadTask(
            sourcePath = "123213/2132",
            originalFilename = "测试图片.png",
            userUrl = "http://test/测试图片.png",
            ids = UploadIds.create(fileSha256 = "测试id")
        )

        // The text is set before the filter is installed, so braces or dots in the formatted
        // initial text are kept and not dropped by BraceInputFilter.
        getEditor().setText(
            TemplateFormatter.formatInitialText(
                getInitialText(),
                requireContext()
            )
        )
        // Puts the cursor at the end of the seeded text.
        getEditor().setSelection(getEditor().length())
        // From here on, typed or pasted text that contains braces, commas or dots is dropped, so
        // the user cannot type brace characters directly.
        getEditor().filters = arrayOf(BraceInputFilter())
        // Keep the cursor out of the placeholder braces
        getEditor().setOnSelectionChanged { start, _ ->
            val text = getEditor().text.toString()
            // A cursor at the very end has no character after it, so it is left alone; this also
            // covers the empty text.
            if (start < text.length && text.isNotEmpty()) {
                val char = text[start]
                DebugLog.d("LinkdiyInputFragment", "$char")
                // For "a{x}b", a cursor at 1 (before '{') moves to 0, and a cursor at 3 (before
                // '}') moves to 4. A '{' at index 0 or a '}' that is the second-to-last character
                // leaves the cursor where it is. Each setSelection call fires this listener again,
                // and the new position is checked the same way.
                if (char == '{' && start - 1 >= 0) {
                    getEditor().setSelection(start - 1)
                } else if (char == '}' && start + 1 < text.length) {
                    getEditor().setSelection(start + 1)
                }
            }
        }
        getEditor().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as empty text.
                val content = s?.toString().orEmpty()
                // The current content is formatted against testTask and placed into the
                // template_hint string. Every space is then removed from the whole result,
                // including spaces in the resource text itself.
                hintText.text = getString(
                    R.string.template_hint,
                    TemplateFormatter.format(content, testTask)
                ).replace(" ", "")
            }
        })
    }
}
