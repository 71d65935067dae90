/*
 * Binds one tab item to a holder whose views come from ViewXbtcTabBinding, styling it from the
 * name and status of model.cloud and wiring its click and long-click listeners. bind applies fixed
 * styling and then calls updateState. onChange calls updateState again when the selected flag
 * differs from the previous model, and also scales the item view to 1.2 or back to 1.0. The binder
 * keeps at most one delayed rotation runnable in pendingRotate, and unbind cancels it along with
 * animations and listeners.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.View
import com.quaravex.prinevex.databinding.ViewXbtcTabBinding

abstract class ItemViewBinder : BaseBinder<ItemViewBinder.XbtcTabHolder>() {
    /**
     * All three listeners and model are lateinit, so they must be assigned before bind runs, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var clickListener: View.OnClickListener
    lateinit var deleteListener: View.OnClickListener
    lateinit var longClickListener: View.OnLongClickListener

    lateinit var model: EditTab

    /**
     * Holds the last rotation runnable posted to the icon, so it can be removed before a new one
     * is posted or when the holder is unbound.
     */
    private var pendingRotate: Runnable? = null

    override fun bind(holder: XbtcTabHolder) {
        super.bind(holder)
        val item = model.cloud
        val title = item.name
        val holderView = holder.itemView
        val layoutParams = holderView.layoutParams
        layoutParams.height = DimenUtils.dpToPx(50)
        val errorColor = if (item.status == getStringRes(2131821100)) {
            2131099709
        } else {
            2131099708
        }
        holder.binding.title.setTextColor(ThemeColors.resolve(holder.context, errorColor))
        holder.binding.icon.setBackgroundStyle(ThemeColors.resolve(holder.context, 2131099792), dpToPxF(5))
        holder.binding.title.text = title
        holder.binding.title.maxLines = 1
        holder.binding.icon.imageTintList = ColorStateList.valueOf(
            ThemeColors.resolve(
                holder.context,
                2131099708,
            ),
        )

        holder.itemView.setOnLongClickListener(longClickListener)
        updateState(holder)
    }

    override fun onChange(holder: XbtcTabHolder, change: Change<*>) {
        val previous = (change as XbtcTabViewModel).editTab()
        if (previous.selected != model.selected) {
            if (model.selected) {
                holder.itemView.animate().scaleX(1.2f).scaleY(1.2f).start()
            } else {
                holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).start()
            }
        }
        if (previous.selected != model.selected) {
            updateState(holder)
        }
    }

    fun updateState(holder: XbtcTabHolder) {
        // When the status equals that string, the selected flag is ignored: the close view is
        // hidden, rotation is reset, and taps always go to clickListener. Otherwise a selected tab
        // routes taps to deleteListener, shows the close view and starts the rotate loop 200 ms
        // later.
        if (model.cloud.status != getStringRes(2131821100)) {
            holder.itemView.setOnClickListener(
                if (model.selected) {
                    deleteListener
                } else {
                    clickListener
                },
            )
            holder.binding.close.visibility = if (model.selected) View.VISIBLE else View.GONE
            if (model.selected) {
                pendingRotate?.let { holder.binding.icon.removeCallbacks(it) }
                val rotate = Runnable { startRotate(holder) }
                pendingRotate = rotate
                holder.binding.icon.postDelayed(rotate, 200)
            } else {
                holder.binding.icon.resetRotation()
            }
        } else {
            holder.binding.close.visibility = View.GONE
            holder.binding.icon.resetRotation()
            holder.itemView.setOnClickListener(clickListener)
        }
    }

    override fun unbind(holder: XbtcTabHolder) {
        super.unbind(holder)
        holder.itemView.animate().cancel()
        holder.binding.icon.animate().cancel()
        // Removing the queued runnable stops a rotation from starting later on a holder that may
        // be rebound to another item.
        pendingRotate?.let { holder.binding.icon.removeCallbacks(it) }
        pendingRotate = null
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
    }

    class XbtcTabHolder : AbstractItemHolder() {
        val binding: ViewXbtcTabBinding by ViewBindingDelegate(ViewXbtcTabBinding::class.java)
    }

    companion object {
        private fun startRotate(holder: XbtcTabHolder) {
            holder.binding.icon.rotateLoop(100L, 2f)
        }
    }
}
