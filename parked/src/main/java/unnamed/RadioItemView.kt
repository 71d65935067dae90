/*
 * Item holder for a row with an icon, title, sub text and radio button, each read by resource id
 * through the view delegate.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView

class RadioItemView : AbstractItemHolder() {

    /**
     * The base bind runs first, before setupView on the row and before radioButton is read for
     * setupRadio.
     */
    override fun bind(view: View) {
        super.bind(view)
        view.setupView()
        radioButton.setupRadio()
    }

    val icon: AppCompatImageView by view<AppCompatImageView>(R.id.icon)

    val title: AppCompatTextView by view<AppCompatTextView>(R.id.title)

    val sub: AppCompatTextView by view<AppCompatTextView>(R.id.sub)

    val radioButton: AppCompatRadioButton by view<AppCompatRadioButton>(R.id.radio)

}
