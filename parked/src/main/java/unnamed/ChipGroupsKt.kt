/*
 * Scans a ChipGroup's children in index order, either to find one chip by view id or to check
 * chips by their label text.
 */
package unnamed

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

fun ChipGroup.findChip(id: Int): Chip? {
    for (i in 0 until childCount) {
        val view: View = getChildAt(i)
        // Returns the first child with this id, so later duplicates are never reached.
        if (view.id == id) return view as Chip
    }
    return null
}

fun checkChip(group: ChipGroup, s: String) {
    if (group.childCount == 0) return
    for (i in 0 until group.childCount) {
        val it: View = group.getChildAt(i)
        LogUtil.log("ChipGroup.check", "(it as Chip).text = ${(it as Chip).text},$s")
        // Every chip whose text equals s gets checked, not just the first.
        if ((it as Chip).text.toString() == s) {
            group.check(it.id)
        }
    }
}
