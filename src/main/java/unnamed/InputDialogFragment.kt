/*
 * Shows a text-input dialog and hands the entered text to a callback. All views are built in code
 * and created lazily on first access to contentView. A full-screen vertical layout holds a
 * weighted spacer that pushes a rounded card to the bottom; the card holds the title, the editor
 * and a row with cancel and confirm buttons. Confirm reads the editor, optionally trims it, and
 * calls onConfirm and dismisses only when the text is non-empty; cancel only dismisses. Every lazy
 * view calls requireContext, so none may be touched before the fragment is attached.
 */
package unnamed

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat as TextStyler
import com.quaravex.prinevex.R
import com.toolkit.core.ext.dp
import com.toolkit.core.utils.setOnSingleClickListener
import unnamed.ColorUtil as ColorResources

open class InputDialogFragment(
    val title: String = "",
    val initialText: String = "",
    val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
    val textSize: Float = 13f,
    val selectAll: Boolean = true,
    private val trimBlank: Boolean = true,
    onConfirm: (String) -> Unit = NoOpStringCallback
) : CustomDialogFragment() {
    /**
     * Only this class can reassign the callback, and resetConfirmCallback does so by swapping in
     * IgnoreStringCallback.
     */
    var onConfirm = onConfirm
        private set

    /**
     * Does nothing with the text; installed by resetConfirmCallback. It is a separate object from
     * the default NoOpStringCallback.
     */
    private object IgnoreStringCallback : (String) -> Unit {
        override fun invoke(text: String) {
            ignore(text)
        }

        private fun ignore(text: String) {
        }
    }

    /**
     * The default callback when none is given, so confirming with no callback set does nothing.
     */
    private object NoOpStringCallback : (String) -> Unit {
        override fun invoke(text: String) {
            noOp(text)
        }

        private fun noOp(text: String) {
        }
    }

    companion object Defaults

    private val containerLayout by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL

            // With zero height and weight 1, this spacer takes all the free vertical space, so the
            // card below sits at the bottom of the screen.
            addView(
                View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0, 0
                    ).apply {
                        weight = 1f
                    }
                }
            )

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            addView(
                LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.VERTICAL

                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(24.dp, 24.dp, 24.dp, 24.dp) }
                    setPadding(24.dp, 24.dp, 24.dp, 24.dp)

                    setRoundedBackground(
                        ColorResources.getColor(requireContext(), R.color.card_background),
                        20.dp,
                    )

                    // Adding these children is what creates titleView, editor and both buttons on
                    // first use.
                    addView(titleView)
                    addView(editor)
                    addView(
                        LinearLayout(requireContext()).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply { setMargins(0, 12.dp, 0, 0) }
                            // A weighted spacer, 0 wide and 1 high, fills the row's width so
                            // cancel and confirm line up at the right end.
                            addView(
                                View(requireContext()).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        0, 1
                                    ).apply {
                                        weight = 1f
                                    }
                                }
                            )
                            addView(cancelButton)
                            addView(confirmButton)
                        })
                })
        }
    }

    override val contentView: LinearLayout
        get() = containerLayout

    val titleView by lazy {
        AppCompatTextView(requireContext()).apply {
            text = title
            TextStyler.setTextAppearance(
                this,
                R.style.TextAppearance_App_Normal
            )
        }
    }

    /**
     * Text and selection are set only when initialText is non-empty. With "abc" and selectAll, the
     * selection is 0..3, so all the text is highlighted; otherwise the cursor sits at 3, after the
     * last character.
     */
    val editor by lazy {
        ChipEditText(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 12.dp, 0, 0)
            }
            // The qualified this is needed because the editor's own inputType and textSize would
            // shadow the fragment's properties.
            inputType = this@InputDialogFragment.inputType
            textSize = this@InputDialogFragment.textSize
            typeface = Typeface.DEFAULT_BOLD
            maxLines = 5
            gravity = Gravity.CENTER_VERTICAL
            if (initialText.isNotEmpty()) {
                setText(initialText)
                if (selectAll)
                    setSelection(0, initialText.length)
                else
                    setSelection(initialText.length)
            }
        }
    }

    val confirmButton by lazy {
        AppCompatTextView(requireContext()).apply {
            text = getString(R.string.yes)
            setPadding(5.dp, 5.dp, 5.dp, 5.dp)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(5.dp, 0, 0, 0) }
            TextStyler.setTextAppearance(
                this,
                R.style.TextAppearance_App_Normal_Accent
            )
            setRippleBackground()
            setOnSingleClickListener { confirm() }
        }
    }

    val cancelButton by lazy {
        AppCompatTextView(requireContext()).apply {
            text = getString(R.string.no)
            setPadding(5.dp, 5.dp, 5.dp, 5.dp)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, 0, 5.dp, 0) }
            TextStyler.setTextAppearance(
                this,
                R.style.TextAppearance_App_Normal_Accent
            )
            // Cancel closes the dialog without calling onConfirm.
            setOnSingleClickListener { dismiss() }
            setRippleBackground()
        }
    }

    /**
     * Both colours are applied again on every visibility change, whether the dialog becomes
     * visible or hidden.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        view?.setBackgroundColor(ColorResources.getColor(requireContext(), R.color.window_background))
        dialog?.window?.statusBarColor = ColorResources.getColor(requireContext(), R.color.window_background)
    }

    override fun resetConfirmCallback() {
        // The callback is replaced before the superclass's reset runs.
        onConfirm = IgnoreStringCallback
        super.resetConfirmCallback()
    }

    /**
     * Example: "  hi  " with trimBlank becomes "hi", so onConfirm("hi") runs and the dialog
     * closes. "   " trims to empty, so nothing runs and the dialog stays open. Without trimBlank,
     * "   " is not empty and is passed on unchanged. Subclasses may override this.
     */
    open fun confirm() {
        var text = editor.editableText.toString()
        if (trimBlank) {
            text = text.trim()
        }
        if (text.isNotEmpty()) {
            onConfirm(text)
            dismiss()
        }
    }

    override fun disableWindowAnimations() {
        super.disableWindowAnimations()
        // Passing 0 clears the window's animation style after the superclass has run.
        dialog?.window?.setWindowAnimations(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (e.g. on rotation), the dialog has lost its title, text and
        // callback, so it closes instead of confirming into nothing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus the editor shortly after the view is created
        editor.postDelayed({ editor.focusEditText() }, 200)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // With ADJUST_RESIZE, the window shrinks when the soft keyboard opens, so the card at
            // the bottom stays above the keyboard.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
}
