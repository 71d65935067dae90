/*
 * Epoxy model for an empty-data row. Bind puts the text and click listener on the holder's
 * TextView, unbind removes the listener, and attaching the row inside a staggered grid makes it
 * span every column.
 */
package app.ui.common.base.core

import app.lib.list.HolderModel
import app.ui.common.binding.bindView
import app.ui.common.holder.BaseHolder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.epoxy.EpoxyAttribute
import com.quaravex.prinevex.R

abstract class EmptyDataModel : HolderModel<EmptyDataModel.Holder>() {
    /**
     * Both attributes are lateinit, so bind throws if either is unset when the model is bound.
     */
    @EpoxyAttribute
    lateinit var text: String

    @EpoxyAttribute
    lateinit var onClickButtonListener: View.OnClickListener

    // Let the empty view take the whole row in a staggered grid
    override fun onViewAttachedToWindow(holder: Holder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.containerView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clearing the listener stops a recycled view from calling the previous model's listener.
        holder.clear()
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.bind(text, onClickButtonListener)
    }

    class Holder : BaseHolder() {

        val textView: TextView by bindView(R.id.view_empty_data_TextView)

        fun clear(){
            textView.setOnClickListener(null)
        }

        fun bind(text : String , listener : View.OnClickListener){
            textView.text = text
            textView.setOnClickListener(listener)
        }
    }
}
