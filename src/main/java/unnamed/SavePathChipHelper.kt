package unnamed

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * The save-path chips of a host's settings dialog (not in the tree; written from GithubConfigureDialog's calls):
 * a root chip plus one chip per comma-separated save path; checking a chip selects that path, the title adds one.
 */
abstract class SavePathChipHelper(val chipGroup: ChipGroup) {

    abstract fun onSavePathsChanged(value: String)

    abstract fun onSavePathChanged(value: String)

    abstract fun savePaths(): String

    abstract fun savePath(): String

    fun bind(title: View, scrollView: NestedScrollView, fragmentManager: FragmentManager) {
        title.setOnClickListener {
            val input = EditText(title.context)
            AlertDialog.Builder(title.context).setView(input).setPositiveButton(android.R.string.ok) { _, _ ->
                val path = input.text.toString().trim('/')
                if (path.isNotEmpty() && path !in savePaths().split(",")) {
                    onSavePathsChanged(savePaths().split(",").plus(path).filter { it.isNotEmpty() }.joinToString(","))
                    refreshChips()
                    scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
                }
            }.show()
        }
        refreshChips()
    }

    private fun refreshChips() {
        chipGroup.setOnCheckedStateChangeListener(null)
        chipGroup.removeAllViews()
        // The root chip ("/") stands for an empty save path.
        (listOf("/") + savePaths().split(",").filter { it.isNotEmpty() }).forEach { path ->
            chipGroup.addView(Chip(chipGroup.context).apply {
                id = View.generateViewId()
                text = path
                isCheckable = true
                isChecked = path == savePath().ifEmpty { "/" }
            })
        }
        chipGroup.isSingleSelection = true
        chipGroup.setOnCheckedStateChangeListener { group, ids ->
            val chip = ids.firstOrNull()?.let { group.findViewById<Chip>(it) }
            onSavePathChanged(chip?.text?.toString()?.takeIf { it != "/" }.orEmpty())
        }
    }
}
