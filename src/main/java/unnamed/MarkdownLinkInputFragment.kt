/*
 * Builds a dialog for editing an image-link filename template: the editor sits between fixed "!["
 * and "](" labels, with a live preview underneath and a bottom bar of chips that insert template
 * variables. The layout is built lazily and returned through contentView. onCreate fills the
 * editor, then attaches a bracket filter, a cursor rule around braces and a text watcher. The
 * watcher resolves the template against a fixed sample UploadTask to refresh the preview.
 */
package unnamed

import android.graphics.Typeface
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import android.util.Log
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import com.toolkit.core.ext.dp
import com.toolkit.core.utils.setOnSingleClickListener as setDebouncedClick
import unnamed.TemplateFormatter as ImageModelDefaults

// 链接自定义输入法
class MarkdownLinkInputFragment(
    title: String = "",
    inputInitialValue: String = "",
    onClickConfrim: (String) -> Unit = {},
) : InputDialogFragment(
    title = title,
    initialText = inputInitialValue,
    inputType = 1,
    onConfirm = onClickConfrim
){

    // Top to bottom: a weighted empty view, then the rounded card, then the chip scroller. The
    // spacer takes all leftover height, so the card and chips are pushed to the bottom of the
    // screen.
    private val rootLayout by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    0
                ).apply {
                    weight = 1f
                }
            })
            addView(LinearLayout(requireContext()).apply { //外层容器
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(24.dp, 24.dp, 24.dp, 24.dp)
                }
                setPadding(24.dp, 24.dp, 24.dp, 24.dp)
                setRoundedBackground(
                    ContextCompat.getColor(requireContext(), R.color.bg_inputdialog_container1),
                    20.dp
                )

                addView(titleView)

                addView(LinearLayout(requireContext()).apply { //头部容器
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 12.dp, 0, 0)
                    }
                    gravity = Gravity.CENTER

                    //header部分为固定样式
                    addView(AppCompatTextView(requireContext()).apply {
                        // The fixed labels take the fragment's textSize so they line up with the
                        // editor text around them.
                        textSize = this@MarkdownLinkInputFragment.textSize
                        typeface = Typeface.DEFAULT_BOLD
                        gravity = Gravity.CENTER_VERTICAL
                        maxLines = 1
                        text = "!["
                    })
                    // The cast requires the editor to already hold LinearLayout.LayoutParams.
                    // Width 0 with weight 1 lets the editor fill whatever width the three labels
                    // leave free.
                    addView(editor.apply {
                        (layoutParams as LinearLayout.LayoutParams).apply {
                            setMargins(0, 0, 0, 0)
                            weight = 1f
                            width = 0
                        }
                    })
                    addView(AppCompatTextView(requireContext()).apply {
                        textSize = this@MarkdownLinkInputFragment.textSize
                        typeface = Typeface.DEFAULT_BOLD
                        gravity = Gravity.CENTER_VERTICAL
                        maxLines = 1
                        text = "]("
                    })
                    addView(AppCompatTextView(requireContext()).apply {
                        textSize = this@MarkdownLinkInputFragment.textSize
                        typeface = Typeface.DEFAULT_BOLD
                        gravity = Gravity.CENTER_VERTICAL
                        maxLines = 1
                        // The closing label goes through the same highlighter as the editor text,
                        // so its placeholder looks the same as the ones the user types.
                        text = ImageModelDefaults.buildHighlightedText("{xbtc_url})")
                    })
                })

                addView(previewTextView)

                addView(LinearLayout(requireContext()).apply { //底部容器
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 12.dp, 0, 0)
                    }
                    addView(View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            1 // 弹簧的高度通常很小
                        ).apply {
                            weight = 1f   // 关键点：权重为1，占据所有剩余空间
                        }
                    })
                    addView(confirmButton)
                    addView(cancelButton)
                })
            })
            // Added after the card, so the chip bar stays as the last row at the bottom of the
            // root.
            addView(scrollView)
        }
    }

    // textSize and the color are set after the text appearance, so these two values override
    // whatever the appearance sets.
    private val previewTextView by lazy {
        AppCompatTextView(requireContext()).apply {
            TextViewCompat.setTextAppearance(this, 2131886332)
            textSize = 12f
            setTextColor(ContextCompat.getColor(requireContext(), R.color.PrimaryColor))
        }
    }

    // There is one chip per FilenameVariable value, in enum order. Single line plus a scroll
    // parent keeps them on one row that scrolls sideways.
    private val chipGroup by lazy {
        ChipGroup(requireContext()).apply {
            id = View.generateViewId()
            isSingleSelection = true // 设置为单选
            isSingleLine = true // 确保所有芯片在一行内显示
            setPadding(12.dp, 0, 12.dp, 0) // 添加边距
            clipToPadding = false // 允许子视图超出内边距范围
            setChipSpacing(4.dp) // 设置芯片之间的间距
            // FrameLayout params are used because the parent is a HorizontalScrollView.
            // WRAP_CONTENT width lets the row grow wider than the screen and scroll.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            for (variable in FilenameVariable.values()) {
                addView(createChip(variable))
            }
        }
    }

    // Chips are not checkable, so a click only inserts the variable's placeholder and leaves no
    // selected state behind.
    private fun createChip(variable: FilenameVariable): Chip = Chip(requireContext()).apply {
        id = View.generateViewId()
        text =  variable.label
        TextViewCompat.setTextAppearance(this, R.style.AppTheme_Chip)
        isCloseIconVisible = false // 确保关闭图标不可见
        closeIcon = null // 将关闭图标设置为 null
        isCheckable = false // 禁止芯片被选中
        // 插入内容到编辑框
        setDebouncedClick {
            val editable = editor.editableText
            // Variables with a nonzero cursorOffset go through insertWithCursorOffset. Others are
            // inserted at selectionStart without replacing a selected range, and the cursor ends
            // up after the inserted text.
            if(variable.cursorOffset != 0){
                 editor.insertWithCursorOffset(variable.placeholder, variable.cursorOffset)
            }else{
                editable.insert(editor.selectionStart, variable.placeholder)
            }
        }
    }

    private val scrollView by lazy {
        HorizontalScrollView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                50.dp
            )
            isHorizontalScrollBarEnabled = false // 隐藏水平滚动条
            addView(chipGroup)
        }
    }

    // Reading this first builds the whole lazy view tree, including the chip group and preview.
    override val contentView: LinearLayout
        get() {
            return rootLayout
        }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This fixed sample task is used only to render the preview. Every preview shows its names
        // and url, never a real upload.
        val uploadTask = UploadTask(
            id = "测试id".hash(), uri = "", path = "123213/2132", pureName = "测试图片.png",  url = "http://test/测试图片.png"
        )

        // The selection is moved to the end so typing continues after the initial template.
        editor.setText(ImageModelDefaults.buildHighlightedText(initialText, requireContext()))
        editor.setSelection(editor.length())
        // 在初始化editor之后启用过滤器
        editor.filters = arrayOf(BracketInputFilter())

        // 添加选择变化监听器
        editor.onSelectionChanged = { selStart, selEnd ->
            // 检查是否选中了一个花括号
            val text = editor.text.toString()
            if (selStart < text.length && text.isNotEmpty()) {
                // Only the character right after the cursor is checked, and selEnd is ignored. A
                // range that starts at a brace is collapsed to a single cursor by setSelection.
                // Example: in "a{x}", a cursor at 1 moves to 0, and a cursor at 3 moves to 4.
                val charAtSelection = text[selStart]
                Log.d("LinkdiyInputFragment", charAtSelection.toString())
                if (charAtSelection == '{') {
                    // A cursor placed just before a '{' is pushed one step left unless a '}' sits
                    // right before it. At index 0 there is no earlier position, so it stays put.
                    val selectionPosition = selStart - 1
                    if (selectionPosition >= 0 && text[selectionPosition] != '}') {
                        editor.setSelection(selectionPosition)
                        // 将选择移动到上一个字符位置
                    }
                } else if (charAtSelection == '}') {
                    // A cursor just before a '}' is pushed one step right, also past a trailing
                    // '}'.
                    val selectionPosition = selStart + 1
                    if (selectionPosition <= text.length) {
                        editor.setSelection(selectionPosition)
                        // 将选择移动到下一个字符位置
                    }
                }
            }
        }

        // 语法渲染预览
        (editor as TextView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as empty text, so the preview still shows the prefix
                // and the url.
                val inputText = s?.toString() ?: ""
                // Spaces are stripped from the resolved name before formatting, so the preview
                // never shows spaces that come from the template.
                previewTextView.text = getString(R.string.preview_url_prefix,
                    ImageModelDefaults.resolveFileTemplate(inputText, uploadTask)
                        .replace(" ", ""),
                    uploadTask.url
                )
            }
        })

        // The watcher was attached after setText, so it never saw the initial text. Without this
        // call the preview would stay empty until the first edit.
        previewTextView.text = getString(R.string.preview_url_prefix,
            ImageModelDefaults.resolveFileTemplate(initialText, uploadTask)
                .replace(" ", ""),
            uploadTask.url
        )
    }

    // 添加自定义过滤器类
    private class BracketInputFilter : InputFilter {
        /**
         * Any inserted chunk that contains a bracket is dropped whole, not just its bracket
         * characters, so pasting "a(b" adds nothing; a variable chip's placeholder passes.
         * Returning source instead of null keeps accepted input as typed.
         */
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            //禁止输入所有根括号
            return if (FilenameVariable.values().none { it.placeholder == source.toString() } && (
                source.contains("}")
                || source.contains("{")
                || source.contains("[")
                || source.contains("]")
                || source.contains("(")
                || source.contains(")"))
            ) {
                ""
            } else {
                // Chunks with no bracket, or exactly equal to a variable's placeholder, pass
                // through unchanged. Because the filter is set after setText, the initial template
                // reaches the editor even when it contains braces.
                source
            }
        }
    }

    companion object
}
