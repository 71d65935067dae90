/*
 * Binds a RadioModel and three listeners onto a CloudSettingView row, and clears those listeners
 * on unbind so a recycled view keeps none of them. A full bind sets title, subtitle, icon and
 * checked state, then attaches all three listeners. A bind given the previously bound model
 * updates only the radio button, item click and check listeners, and only if the checked state
 * changed. The model and every listener are lateinit and must be assigned before any bind.
 */
package app.ui.settings.cloud.radio

import android.view.View
import android.widget.CompoundButton
import app.list.model.BaseHolder
import app.list.model.BaseModel

internal abstract class AppHolder : BaseHolder<CloudSettingView>() {
    lateinit var model: RadioModel

    lateinit var onClickItemListener: View.OnClickListener

    lateinit var onClickEndImageListener: View.OnClickListener

    lateinit var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener

    override fun unbind(holder: CloudSettingView) {
        super.unbind(holder)

        // Clearing these three listeners leaves the recycled view holding none of this holder's
        // callbacks.
        holder.itemView.setOnClickListener(null)

        holder.endImageView.setOnClickListener(null)

        holder.radioButton.setOnCheckedChangeListener(null)
    }

    override fun bind(holder: CloudSettingView) {
        super.bind(holder)

        holder.titleView.text = model.title

        holder.subtitleView.text = model.subtitle

        holder.iconView.setImageResource(model.iconRes)

        // This is set before the check listener is attached, so the assignment cannot reach the
        // new onCheckedChangeListener.
        holder.radioButton.isChecked = model.isChecked

        holder.itemView.setOnClickListener(onClickItemListener)

        holder.endImageView.setOnClickListener(onClickEndImageListener)

        holder.radioButton.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override fun bind(holder: CloudSettingView, previouslyBoundModel: BaseModel<*>) {
        super.bind(holder, previouslyBoundModel)

        // Only the checked state and its listeners are refreshed, and only when it changed.
        (previouslyBoundModel as? RadioItemModel)?.radioModel?.also { radioModel ->
            if (radioModel.isChecked != model.isChecked) {
                holder.radioButton.isChecked = model.isChecked

                holder.itemView.setOnClickListener(onClickItemListener)

                holder.radioButton.setOnCheckedChangeListener(onCheckedChangeListener)
            }
        }
    }

    private companion object
}
