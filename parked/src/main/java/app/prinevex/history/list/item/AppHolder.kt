/*
 * Binds one upload-history entry, held in an ImageModel, to a recycled list row through Epoxy. A
 * full bind loads the thumbnail and writes the status line, name, time, URL and platform tag. It
 * also attaches the click, long-click and copy listeners. The payload bind compares the previously
 * bound item's model and redraws only the status, URL and listeners when the state or percent
 * changed. The model and the three listeners are lateinit, so they must be assigned before any
 * bind runs.
 */
package app.prinevex.history.list.item

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.prinevex.history.base.BaseViewHolder
import app.prinevex.history.base.image.load
import app.prinevex.history.util.TextUtil
import app.prinevex.history.util.bind
import app.prinevex.history.util.clean
import app.prinevex.history.util.color
import app.prinevex.history.util.decode
import app.prinevex.history.util.dp
import app.prinevex.history.util.setRoundBackground
import app.prinevex.history.util.setRoundCorner
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.LCPrettyImageView
import com.quaravex.prinevex.ui.image.ImageModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class AppHolder : EpoxyModelWithHolder<AppHolder.ViewHolder>() {
    /**
     * Built once per model with the device locale current at that moment, giving minute precision
     * on a 24-hour clock.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    lateinit var model: ImageModel
    lateinit var onLongClickListener : View.OnLongClickListener
    lateinit var onClickImageListener : View.OnClickListener
    lateinit var onClickCopyListener : View.OnClickListener

    /**
     * Views are looked up by id through bind; bindView styles them when the holder is created, so
     * the rounded backgrounds and corners are not reapplied on every bind.
     */
    class ViewHolder : BaseViewHolder() {
        val imageView: LCPrettyImageView by bind(R.id.view_image_item_imageView)
        val stateTextView: AppCompatTextView by bind(R.id.view_image_item_statetextView)
        val timeTextView: AppCompatTextView by bind(R.id.view_image_item_time)
        val nameTextView: AppCompatTextView by bind(R.id.view_image_item_name)
        val urlTextView: AppCompatTextView by bind(R.id.view_image_item_url)
        val tagTextView: AppCompatTextView by bind(R.id.view_image_item_tag)

        override fun bindView(view: View) {
            super.bindView(view)
            urlTextView.setBackgroundResource(R.drawable.ripple_image_url)
            tagTextView.setRoundBackground(color(R.color.colorCardBackground), dp(5))
            setRoundCorner(view)
            imageView.setRoundCornerRadius(dp(7))
        }
    }

    /**
     * Clears every listener set in bind, so a recycled row keeps no reference to this model's
     * callbacks.
     */
    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.urlTextView.setOnClickListener(null)
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
    }

    fun bindUrl(holder: ViewHolder) {
        val urlView = holder.urlTextView
        // An empty URL hides the view with GONE, so it takes no layout space.
        urlView.visibility = if (model.url.isNotEmpty()) View.VISIBLE else View.GONE
        holder.urlTextView.text = model.url
    }

    fun bindStatus(holder: ViewHolder) {
        // State "1" also reloads the image from url, or from uri when url is empty, and leaves the
        // text blank; any unknown state also gives blank text.
        val msg = when (model.state) {
            "-1" -> "上传失败 ${decode("1F923")}${model.msg}"
            "5" -> "上传已被取消，点击重新上传"
            "3" -> "正在上传中..."
            "0" -> "正在上传中--${model.percent}%"
            "1" -> {
                val url = if (model.url.isNotEmpty()) model.url else model.uri
                val images = holder.imageView
                images.load(url)
                ""
            }
            else -> ""
        }
        // When the retry flag is set, the interrupted-upload prompt replaces whatever message the
        // state produced.
        holder.stateTextView.text = if (model.retry) "上次上传中断，点击重新上传" else msg
        bindUrl(holder)
    }

    /**
     * 设置点击事件
     */
    fun bindImageClick(holder: ViewHolder) {
        //仅状态为 1 时设置点击事件
        if (model.state == "1") {
            //设置点击事件
            holder.itemView.setOnClickListener(onClickImageListener)
            //设置长按事件
            holder.itemView.setOnLongClickListener(onLongClickListener)
        } else{
            // Cleared explicitly because a recycled holder may still carry listeners from an item
            // whose state was "1".
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        val url = if (model.url.isNotEmpty()) model.url else model.uri
        val images = holder.imageView
        images.load(url)
        bindStatus(holder)
        // Example: a 20-character base name shows its first 15 characters, then "~." and the
        // extension taken from path. A base name of 15 characters or fewer shows model.name
        // unchanged.
        val name = TextUtil.removeExtension(model.name)
        val path = TextUtil.getExtension(model.path)
        holder.nameTextView.text = if (name.length > 15) {
            "${name.substring(0, 15)}~.$path"
        } else {
            model.name
        }
        // createTime is treated as epoch milliseconds, as Date(long) expects.
        holder.timeTextView.text = dateFormat.format(Date(model.createTime))
        val copy = holder.urlTextView
        copy.setOnClickListener(onClickCopyListener)
        bindUrl(holder)
        bindImageClick(holder)
        val platform = clean(model.platform)
        holder.tagTextView.text = platform
        // INVISIBLE rather than GONE keeps the tag's space whether or not a platform is set.
        holder.tagTextView.visibility = if (platform.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The payload is the previously bound model. If it is not a HistoryItem or its model is null,
     * nothing is redrawn.
     */
    override fun bind(holder: ViewHolder, payload: EpoxyModel<*>) {
        (payload as? HistoryItem)?.let {
            val m = it.model ?: return
            // A state change can switch clickability, so listeners are rebound along with the
            // status. A percent change on its own rewrites only the status and URL.
            if (m.state != model.state) {
                bindStatus(holder)
                bindImageClick(holder)
                val copy = holder.urlTextView
                copy.setOnClickListener(onClickCopyListener)
            }
            if (m.percent != model.percent) {
                bindStatus(holder)
            }
        }
    }

    companion object
}
