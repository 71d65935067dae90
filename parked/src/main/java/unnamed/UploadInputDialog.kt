/*
 * Adds a row of tappable chips under the inherited text input, and each tap inserts a formatted
 * token at the cursor. The layout is built lazily: contentView stacks a weighted spacer, the
 * parent's content and a horizontal scroller that holds a single-line chip group. The chip set is
 * chosen once, when the chip group is first built. When isFileDir is set it shows DatePattern
 * entries formatted on their own; otherwise it shows UploadNameToken entries formatted against
 * uploadTask. Every view calls requireContext, so none of them can be built before the fragment is
 * attached.
 */
package unnamed

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.model.UploadTask

class UploadInputDialog(
    title: String="",
    inputInitialValue: String = "",
    inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
    textSize: Float = 13f,
    selectAll: Boolean = true,
    trimBlank: Boolean = true,
    private var isFileDir:Boolean = false,
    private var uploadTask:UploadTask = UploadTask(),
    onClickConfrim: Transformer2<String, Unit> = {}
):InputDialogFragment(title, inputInitialValue, inputType, textSize,selectAll, trimBlank, onClickConfrim){
    override val contentView: LinearLayout by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // The zero-height spacer with weight 1 takes all leftover vertical space, which pushes
            // the inherited input and the chip row to the bottom.
            addView(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, 0).apply {
                    weight = 1f
                }
            })
            addView(super.contentView)
            addView(scrollView)
        }
    }

    // Horizontal scrolling lets the single-line chip row run past the screen width, and the row's
    // height stays fixed at 50 dp.
    private val scrollView: HorizontalScrollView by lazy {
        HorizontalScrollView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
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
            isSingleLine = true
            setPadding(dpToPx(12), 0, dpToPx(12), 0)

            // With clipping off, chips can scroll into the 12 dp side padding instead of being cut
            // off at its edge.
            clipToPadding = false
            setChipSpacing(dpToPx(4))
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // isFileDir is only read here, on first access, so changing it later does not change
            // the chips shown.
            if(isFileDir){
                for(item in DatePattern.values()){
                    val chip = Chip(requireContext()).apply {
                        id = View.generateViewId()
                        text = item.label
                        applyStyle(this, R.style.Style_PopChip)
                        isCloseIconVisible = false
                        closeIcon = null
                        isCheckable = false
                        clickDelayed{
                            // The token is inserted at selectionStart, so any selected text stays
                            // in place after the new token instead of being replaced.
                            inputView.editableText.insert(inputView.selectionStart,TokenFormatter.formatPattern(item))
                        }
                    }
                    addView(chip)
                }
            }else {
                for (item in UploadNameToken.values()) {
                   val chip = Chip(requireContext()).apply {
                        id = View.generateViewId()
                        text = item.label
                        applyStyle(this, R.style.Style_PopChip)
                        isCloseIconVisible = false
                        closeIcon = null
                        isCheckable = false
                        clickDelayed{
                            // uploadTask is read when the chip is tapped, so the token uses the
                            // task's values at that moment.
                            inputView.editableText.insert(inputView.selectionStart,TokenFormatter.format(uploadTask, item))
                        }
                    }
                    addView(chip)
                }
            }
        }
    }
}
