/*
 * Restyles the chosen spinner row and hands the matching item to the presenter.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

class SpinnerItemStyler(private val fragment: UploadPreConfirmDialogFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(fragment) {
            (view as? TextView)?.apply {
                textSize = 12f
                setPadding(0, 0, 0, 0)
                setTextColor(ColorCompat.getColor(context, R.color.eh_primary))
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Indexes spinnerItems by position, so that list must follow the adapter's order.
            presenter.selectItem(spinnerItems[position])
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
