/*
 * Reacts to spinner selection by restyling the chosen row's text and passing the picked cloud to
 * the presenter, then the page; clearing the selection is ignored.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.quaravex.prinevex.model.XbtcCloud

internal class SavePathSpinnerListener(
    private val page: PreuploadConfirmPage,
    private val list: List<XbtcCloud>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        (view as? TextView)?.let { tv ->
            tv.textSize = 12f
            tv.setPadding(0, 0, 0, 0)
        }
        // Position indexes the list directly, so the list must follow the adapter's item order.
        page.presenter.selectCloud(list[position])

        page.onCloudSelected(list[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
