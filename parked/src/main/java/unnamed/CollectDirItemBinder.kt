/*
 * Binds a CollectDir model to a list item view. bind sets the scale, title, text color and
 * handlers from the current model, rebind compares the incoming item's model with the held one,
 * and unbind cancels animations and clears listeners. updateDelete starts the delete button's
 * rotateLoop through a delayed runnable kept in pendingRotate, and both it and unbind remove that
 * runnable. model and the three listeners are lateinit, so they must be set before bind.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import com.quaravex.prinevex.databinding.CollectDirItemBinding
import com.quaravex.prinevex.model.CollectDir

abstract class CollectDirItemBinder : BaseBinder<CollectDirItemBinder.ModelHolder>() {

    lateinit var onLongClick: View.OnLongClickListener

    class ModelHolder : AbstractItemHolder() {
        val binding by ItemBindingDelegate(CollectDirItemBinding::class.java)
    }

    lateinit var model: CollectDir

    lateinit var onClick: View.OnClickListener
    lateinit var onDelete: View.OnClickListener

    override fun bind(holder: ModelHolder) {
        super.bind(holder)
        holder.binding.title.typeface = Typeface.DEFAULT
        // A selected item is drawn at 1.2 times its size. bind sets the scale at once, while
        // rebind animates it.
        holder.itemView.scaleX = if (model.selected) 1.2f else 1.0f
        holder.itemView.scaleY = if (model.selected) 1.2f else 1.0f
        holder.binding.title.text = model.name
        // 2131099708 is the color resource used for the title
        holder.binding.title.setTextColor(
            colorOf(
                holder.itemView,
                2131099708
            )
        )
        holder.binding.delete.setOnClickListener(onDelete)
        updateDelete(holder.binding)
        holder.itemView.setOnClickListener(onClick)
        holder.itemView.setOnLongClickListener(onLongClick)
        bindRoot(holder.itemView)
    }

    override fun rebind(holder: ModelHolder, item: Change<*>) {
        // The cast assumes that every change passed here is a CollectDirView.
        val dir = (item as CollectDirView).model()
        // Scale the item up while it is selected
        if (dir.selected != model.selected) {
            if (model.selected) {
                holder.itemView.animate().scaleX(1.2f).scaleY(1.2f).start()
            } else {
                holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).start()
            }
        }

        // Delete visibility and rotation are refreshed only when deletability differs.
        if (dir.deletable != model.deletable) {
            updateDelete(holder.binding)
        }
    }


    private var pendingRotate: Runnable? = null

    fun updateDelete(binding: CollectDirItemBinding) {
        binding.delete.visibility = if (model.deletable) View.VISIBLE else View.GONE
        // Removing the earlier pending start first leaves at most one start queued per binder.
        pendingRotate?.let { binding.delete.removeCallbacks(it) }
        pendingRotate = null
        if (model.deletable) {
            val start = Runnable {
                // The runnable has now run, so there is nothing left to cancel.
                pendingRotate = null
                rotateLoop(binding.delete, 100L, 4f)
            }
            pendingRotate = start
            // The loop starts 200 ms after the button becomes visible.
            binding.delete.postDelayed(start, 200)
        } else {
            stopRotateLoop(binding.delete)
        }
    }

    override fun unbind(holder: ModelHolder) {
        holder.itemView.animate().cancel()
        holder.binding.card.animate().cancel()
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
        holder.binding.delete.setOnClickListener(null)
        pendingRotate?.let { holder.binding.delete.removeCallbacks(it) }
        pendingRotate = null
    }
}
