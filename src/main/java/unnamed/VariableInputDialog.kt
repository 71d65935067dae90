/*
 * Shows a bottom-anchored dialog for editing a file path template, with a sideways-scrolling row
 * of chips that insert variable tokens into the editor. The views are built lazily on the first
 * access to contentView. onActivityCreated then fills the editor with highlighted text, installs a
 * character filter, keeps the cursor from resting just before a brace and keeps a preview line
 * updated from a fixed sample upload task. Confirm passes the trimmed text to the callback and
 * dismisses only when that text is non-empty and contains at least one of three required tokens;
 * otherwise the dialog stays open.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import androidx.core.widget.TextViewCompat as TextStyler
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import com.toolkit.core.ext.dp
import com.toolkit.core.utils.ToastUtils
import com.toolkit.core.utils.setOnSingleClickListener as setOnClick
import android.util.Log as Logger
import unnamed.ColorUtil as ColorResources
import unnamed.TemplateFormatter as ImageModelDefaults

/**
 * Forwards the title, initial value and confirm callback to InputDialogFragment, with 1 as its
 * third argument; the callback receives the accepted template text.
 */
class VariableInputDialog(
    title: String = "",
    inputInitialValue: String = "",
    onClickConfrim: (String) -> Unit = {},
) : InputDialogFragment(title, inputInitialValue, 1, onConfirm = onClickConfrim) {

    init {
        // With this false, back presses and outside taps do not dismiss the dialog, so a passing
        // confirm is the closing path shown here.
        isCancelable = false
    }

    // Built on the first read of contentView, so a context must be attached by then; reading it
    // also creates the other lazy views it adds.
    private val rootLayout: LinearLayout by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A zero-height spacer with weight 1 takes all spare height, pushing the card and the
            // chip row to the bottom of the full-height layout.
            addView(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, 0, 1f)
            })
            addView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = run {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(24.dp, 24.dp, 24.dp, 24.dp)
                    params
                }
                setPadding(24.dp, 24.dp, 24.dp, 24.dp)
                // The card gets a white background with a 20dp corner radius, inside 24dp margins
                // and around 24dp padding.
                setRoundedBackground(ColorResources.getColor(requireContext(), R.color.colorWhite), 20.dp)
                addView(titleView)
                addView(editor)
                addView(hintView)
                addView(LinearLayout(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also { it.setMargins(0, 12.dp, 0, 0) }
                    // A weight-1 spacer pushes the cancel and confirm buttons to the right edge of
                    // their row.
                    addView(View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
                    })
                    addView(cancelButton)
                    addView(confirmButton)
                })
            })
            // The chip row sits below the card, outside its margins and background.
            addView(chipScrollView)
        }
    }

    private val hintView: AppCompatTextView by lazy {
        AppCompatTextView(requireContext()).apply {
            TextStyler.setTextAppearance(this, R.style.LightPlainTextView)
            textSize = 12f
            setTextColor(ColorResources.getColor(requireContext(), R.color.basicTextHintDark))
        }
    }

    // A fixed 50dp row that scrolls sideways, because the chip group is kept to a single line.
    private val chipScrollView: HorizontalScrollView by lazy {
        HorizontalScrollView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                50.dp
            )
            isHorizontalScrollBarEnabled = false
            addView(chipGroup)
        }
    }

    private val chipGroup: ChipGroup by lazy {
        ChipGroup(requireContext()).apply {
            id = View.generateViewId()
            isSingleSelection = true
            isSingleLine = true
            setPadding(12.dp, 0, 12.dp, 0)
            // Lets chips draw into the 12dp side padding while scrolling instead of being clipped
            // at it.
            clipToPadding = false
            setChipSpacing(4.dp)
            layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            // Only variables flagged showInFile get a chip, added in enum declaration order.
            for (v in FilenameVariable.values()) {
                if (v.showInFile) {
                    addView(buildChip(v))
                }
            }
        }
    }

    override val contentView: LinearLayout
        get() = rootLayout


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fixed sample task feeds the preview, so the hint shows what the template yields for
        // this sample rather than for a real upload.
        val task = UploadTask(
            id = "测试id".hash(),
            url = "http://test/测试图片.png",
            pureName = "测试图片.png",
            uri = "",
            path = "123213/2132"
        )
        val formatter = ImageModelDefaults
        (editor).setText(
            formatter.buildHighlightedText(initialText, requireContext())
        )
        // Places the cursor at the end of the initial text.
        editor.setSelection(editor.length())
        // Assigning the array replaces any filters the editor already had.
        editor.filters = arrayOf(BraceInputFilter())
        // Moves the cursor off a brace so it does not land inside a variable token
        editor.onSelectionChanged = setOnSelectionChanged@{ selStart, selEnd ->
                val contentStr = editor.getText().toString()
                if (selStart < contentStr.length && contentStr.isNotEmpty()) {
                    Logger.d("LinkdiyInputFragment", contentStr[selStart].toString())
                    // A cursor just before '{' steps back one, except at position 0 or right
                    // after a '}', where it stays.
                    if (contentStr[selStart] == '{') {
                        // For example, in "a{x}" a cursor at 1 sees '{' after 'a' and moves to 0,
                        // while in "}{x}" a cursor at 1 stays because the previous character is
                        // '}'.
                        if (selStart - 1 >= 0 && contentStr[selStart - 1] != '}') {
                            editor.setSelection(selStart - 1)
                            return@setOnSelectionChanged
                        }
                    }
                    if (contentStr[selStart] == '}') {
                        // A cursor just before '}' steps past it, also at the end of the text.
                        if (selStart + 1 <= contentStr.length) {
                            // For example, in "{x}b" a cursor at 2 sits before '}' and moves to 3.
                            editor.setSelection(selStart + 1)
                        }
                    }
                }
            }
        // Only afterTextChanged does work; the other two callbacks are empty.
        editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // Recomputed after every edit; all spaces are stripped from the formatted preview
                // string.
                hintView.text =
                    getString(
                        R.string.xbtc_core_full_path_preview,
                        formatter.resolveFileTemplate(text, task)
                    )
                        .replace(" ", "")
            }
        })
        // Set once here because setText ran before the watcher was added, so the watcher never saw
        // the initial text.
        hintView.text =
            getString(
                R.string.xbtc_core_full_path_preview,
                formatter.resolveFileTemplate(initialText, task)
            )
                .replace(" ", "")
    }

    override fun confirm() {
        // Leading and trailing whitespace is removed before the checks and before the text reaches
        // the callback.
        val cat =
            editor
            .getEditableText()
            .toString()
            .trim()
            .trimEnd()
        // Empty input returns silently, with no message, and the dialog stays open.
        if (cat.isEmpty()) {
            return
        }
        // At least one of the three tokens must appear; for example, "photo" has none, so a toast
        // is shown and the dialog stays open.
        if (!cat.contains("{xbtc_file_name}") &&
            !cat.contains("{xbtc_uniqid}") &&
            !cat.contains("{xbtc_timestamp}")
        ) {
            ToastUtils.toast(getString(R.string.xbtc_core_full_path_must_contain_variable))
            return
        }
        // The callback runs before the dialog is dismissed.
        onConfirm.invoke(cat)
        dismissDialog()
    }




    // Builds a non-checkable chip labelled with the variable; a click inserts its placeholder into
    // the editor.
    private fun buildChip(vd: FilenameVariable): Chip {
        return Chip(requireContext()).apply {
            id = View.generateViewId()
            text = vd.label
            TextStyler.setTextAppearance(this, R.style.RegularChip)
            isCloseIconVisible = false
            closeIcon = null
            isCheckable = false
            setOnClick {
                val et = editor
                val ed = et.getEditableText()
                // A nonzero cursorOffset goes through insertWithCursorOffset; otherwise the
                // placeholder is inserted at the selection start without replacing any selected
                // text.
                if (vd.cursorOffset != 0) {
                    et.insertWithCursorOffset(vd.placeholder, vd.cursorOffset)
                } else {
                    ed.insert(et.getSelectionStart(), vd.placeholder)
                }
            }
        }
    }

    // Rejects a typed brace, slash or dot
    private class BraceInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence {
            // Whole-source comparison: only an insertion that equals a single '{', '}', '/' or '.'
            // becomes empty, so longer insertions pass through unchanged.
            return if (
                source == "}" ||
                source == "{" ||
                source == "/"
            ) {
                ""
            } else {
                if (source == ".") {
                    ""
                } else {
                    source
                }
            }
        }
    }


    companion object
}
