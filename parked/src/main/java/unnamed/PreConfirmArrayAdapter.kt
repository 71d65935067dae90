/*
 * Shows a list of strings in a drop-down widget, both in its closed view and in its open list.
 * Each row's text comes from items rather than from the objects array given to ArrayAdapter, so
 * items needs an entry at every position the adapter reports. An empty entry shows a placeholder
 * text from owner, any other entry is formatted by ItemTextFormatter, and rows are capped at
 * two-thirds of the screen width.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class PreConfirmArrayAdapter(
    val items: List<String>,
    val owner: UploadPreConfirmDialogFragment,
    context: Context,
    objects: Array<String>
) : ArrayAdapter<String>(
    context,
    2131493035, objects
) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = super.getDropDownView(position, convertView, parent)
        if (view is TextView) {
            // An empty entry shows a placeholder text instead
            view.setText(if (items[position] == "") owner.q(2131821038) else ItemTextFormatter.format(
                ItemTextFormatter.INSTANCE, items[position], null, 2, null))
            // The division runs first on integers: a 1080-pixel screen gives 1080 / 3 * 2 = 720,
            // and a 1000-pixel screen gives 333 * 2 = 666.
            view.setMaxWidth(ScreenUtils.getScreenWidth(
                owner.S0()) / 3 * 2)
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = super.getView(position, convertView, parent)
        if (view is TextView) {
            val textView: TextView = view
            // Only the closed view gets the smaller text and zero padding; drop-down rows keep the
            // layout's own styling.
            textView.setTextSize(12f)
            textView.setPadding(0, 0, 0, 0)
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the closed view spans its parent's
            // width, up to the max width set below.
            view.getLayoutParams().width = -1
            textView.setText(if (items[position] == "") owner.q(2131821038) else ItemTextFormatter.format(
                ItemTextFormatter.INSTANCE, items[position], null, 2, null))
            textView.setMaxWidth(ScreenUtils.getScreenWidth(
                owner.S0()) / 3 * 2)
        }

        return view
    }
}
