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
import com.quaravex.prinevex.model.UploadTask

class VariableInputDialog(
    title: String = "",
    inputInitialValue: String = "",
    onClickConfrim: (String) -> Unit = {},
) : InputDialogFragment(title, inputInitialValue, 1, cancelable = false, onClickConfrim = onClickConfrim) {

    private val rootLayout: LinearLayout by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The weight-1 spacer takes the free height, pushing the card and the chip row to the
            // bottom.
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
                    params.setMargins(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(24))
                    params
                }
                setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(24))
                setRoundBackground(ColorResources.get(requireContext(), R.color.colorWhite), dpToPx(20))
                addView(getLabelView())
                addView(getEditor())
                addView(hintView)
                addView(LinearLayout(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also { it.setMargins(0, dpToPx(12), 0, 0) }
                    // The spacer pushes the cancel and confirm buttons to the row's end.
                    addView(View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
                    })
                    addView(getCancelButton())
                    addView(getConfirmButton())
                })
            })
            addView(chipScrollView)
        }
    }

    private val hintView: AppCompatTextView by lazy {
        AppCompatTextView(requireContext()).apply {
            TextStyler.applyStyle(this, R.style.LightPlainTextView)
            textSize = 12f
            setTextColor(ColorResources.get(requireContext(), R.color.basicTextHintDark))
        }
    }

    private val chipScrollView: HorizontalScrollView by lazy {
        HorizontalScrollView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(50)
            )
            isHorizontalScrollBarEnabled = false
            addView(chipGroup)
        }
    }

    private val chipGroup: ChipGroup by lazy {
        ChipGroup(requireContext()).apply {
            id = View.generateViewId()
            isSingleSelection = true
            // Keeps the chips on one row so the parent scroll view scrolls them sideways.
            isSingleLine = true
            setPadding(dpToPx(12), 0, dpToPx(12), 0)
            // Lets chips draw into the side padding while scrolling.
            clipToPadding = false
            chipSpacing = dpToPx(4)
            layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            // Only enabled variables get a chip.
            for (v in FilenameVariable.values()) {
                if (v.isEnabled()) {
                    addView(buildChip(v))
                }
            }
        }
    }

    override fun getContentView(): LinearLayout {
        return rootLayout
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sample task used only to build the path preview, never uploaded.
        val task = UploadTask(
            uploadPluginId = UploadIdProvider.create("测试id"),
            originalUrl = "http://test/测试图片.png",
            originalName = "测试图片.png",
            originalCat = "123213/2132"
        )
        val formatter = ImageModelDefaults
        (getEditor()).setText(
            formatter.format(getInitialText(), requireContext())
        )
        getEditor().setSelection(getEditor().length())
        // The filter is set after the initial text so that text keeps its braces, since setText
        // also runs the editor's filters.
        getEditor().filters = arrayOf(BraceInputFilter())
        // Moves the cursor off a brace so it does not land inside a variable token
        getEditor().setOnSelectionChanged { selStart, selEnd ->
                val contentStr = getEditor().getText().toString()
                // The bounds check skips a cursor at the very end, where there is no character to
                // read.
                if (selStart < contentStr.length && contentStr.isNotEmpty()) {
                    Logger.log("LinkdiyInputFragment", contentStr[selStart].toString())
                    // A cursor just before '{' steps back one, except at position 0, where it
                    // stays.
                    if (contentStr[selStart] == '{') {
                        if (selStart - 1 >= 0) {
                            // Moving the selection fires this listener again, so a run of braces
                            // is crossed one step at a time.
                            getEditor().setSelection(selStart - 1)
                            return@setOnSelectionChanged
                        }
                    }
                    if (contentStr[selStart] == '}') {
                        // A cursor just before '}' steps past it, unless that would put it at the
                        // end of the text.
                        if (selStart + 1 < contentStr.length) {
                            getEditor().setSelection(selStart + 1)
                        }
                    }
                }
            }
        getEditor().addTextChangedListener(object : TextWatcher {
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
                // All spaces are stripped from the whole preview line, including any that come
                // from the string resource.
                hintView.text =
                    getString(
                        R.string.xbtc_core_full_path_preview,
                        formatter.formatPreview(text, task)
                    )
                        .replace(" ", "")
            }
        })
        // Fills the preview once for the initial text, since the watcher only reacts to later
        // edits.
        hintView.text =
            getString(
                R.string.xbtc_core_full_path_preview,
                formatter.formatPreview(getInitialText(), task)
            )
                .replace(" ", "")
    }

    override fun confirm() {
        val cat =
            getEditor()
            .getEditableText()
            .toString()
            .trim()
            .trimEnd()
        // Blank input leaves the dialog open and calls no callback.
        if (cat.isEmpty()) {
            return
        }
        if (!cat.contains("{xbtc_file_name}") &&
            !cat.contains("{xbtc_uniqid}") &&
            !cat.contains("{xbtc_timestamp}")
        ) {
            ToastUtils.show(getString(R.string.xbtc_core_full_path_must_contain_variable))
        }
        getOnConfirm().invoke(cat)
        dismissDialog()
    }




    private fun buildChip(vd: FilenameVariable): Chip {
        return Chip(requireContext()).apply {
            id = View.generateViewId()
            text = vd.label()
            TextStyler.applyStyle(this, R.style.RegularChip)
            isCloseIconVisible = false
            closeIcon = null
            isCheckable = false
            setOnClick {
                val et = getEditor()
                val ed = et.getEditableText()
                // A variable with a non-zero cursor offset places the cursor inside its token;
                // otherwise the token goes in at the selection start and any selected text stays.
                if (vd.cursorOffset() != 0) {
                    et.insertWithCursorOffset(vd.token(), vd.cursorOffset())
                } else {
                    ed.insert(et.getSelectionStart(), vd.token())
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
            // Returning an empty sequence discards the insertion; returning the source keeps it
            // unchanged.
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
