/*
 * Fills one row of views with an image entry: its picture, a name built from its file info, a
 * 1-based-looking index and a delete button. The model and both click listeners are lateinit, so
 * callers must set them before bind runs. onChange reacts only to a model change: it rebinds the
 * row, then animates the image's scale only when the selection flag flips. unbind detaches the
 * listeners and drops any running animation and background.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaravex.prinevex.feature.base.LCPrettyImageView

abstract class ImageItemViewHolder : BaseBinder<ImageItemViewHolder.ItemViews>() {
    lateinit var model: PreuploadModel
    lateinit var onClickEditListener: View.OnClickListener
    lateinit var onClickDeleteListener: View.OnClickListener

    class ItemViews : AbstractItemHolder() {
        override fun initViews(root: View) {
            super.initViews(root)
            // The corner radius is set once when the views are created, not on every bind.
            imageView.setRoundCornerRadius(DisplayUtils.dp(5))
        }

        val imageView: LCPrettyImageView by viewById(R.id.imageView)

        val nameView: TextView by viewById(R.id.nameView)

        val deleteView: ImageView by viewById(R.id.deleteView)

        val indexView: TextView by viewById(R.id.indexView)
    }

    override fun bind(views: ItemViews) {
        super.bind(views)
        bindName(views)
        ImageLoader.load(views.imageView, model.fileInfo.uri)
        views.deleteView.setOnClickListener(onClickDeleteListener)
        views.indexView.text = "${model.index}"
        views.indexView.setTextColor(views.context.getColorEx(R.color.proImage))
        views.nameView.setTextColor(views.context.getColorEx(R.color.proImage))
        views.indexView.setBackgroundResource(R.drawable.bg_image_index)
        views.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_image_edit_light_24dp, 0)
        views.deleteView.setImageResource(R.drawable.ic_close_26)
    }


    override fun onChange(views: ItemViews, change: Change<*>) {
        // Any change other than ModelChange is ignored; a ModelChange carries the previous model,
        // which is compared with the current one.
        val previousModel = (change as? ModelChange)?.model ?: return
        bind(views)
        // Highlight and enlarge the image when its selection state changes to selected, reset it otherwise.
        if (previousModel.isSelected != model.isSelected) {
            if (model.isSelected) {
                // Cancelling first stops an unfinished scale-down from fighting the new scale-up
                // target.
                views.imageView.animate().cancel()
                views.imageView.setBackgroundColor(parseColorHex("#40f25f4c"))
                views.imageView.animate().scaleX(1.2f).scaleY(1.2f).start()
            } else {
                views.imageView.setBackgroundColor(0)
                views.imageView.animate().cancel()
                views.imageView.animate().scaleX(1.0f).scaleY(1.0f).start()
            }
        }
    }

    fun bindName(views: ItemViews) {
        // The two parts are joined with a dot, so pureName "photo" and mimeType "png" give
        // "photo.png".
        val fullName = model.fileInfo.pureName + "." + model.fileInfo.mimeType
        views.nameView.text = fullName
        views.nameView.setOnClickListener(onClickEditListener)
    }

    override fun unbind(views: ItemViews) {
        super.unbind(views)
        views.nameView.setOnClickListener(null)
        views.deleteView.setOnClickListener(null)
        // Stops a pending scale animation from running on a view that is being reused.
        views.imageView.animate().cancel()
        views.imageView.setBackgroundColor(0)
    }

    companion object
}
