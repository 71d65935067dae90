package unnamed

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog titled [title] with one text field holding [text]; OK passes the text to [doneClickCallback]. */
class InputDialogFragment(
    private val title: String = "",
    private val text: String = "",
    private val doneClickCallback: (String) -> Unit = {},
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { setText(text) }
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> doneClickCallback(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
