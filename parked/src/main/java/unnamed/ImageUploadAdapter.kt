/*
 * Binds one upload record, held in model, to a list row. bind loads a thumbnail, then sets the
 * state text, link, shortened name, time stamp and platform tag, and wires listeners and the edit
 * check box. bindStateText and bindLinkText can be called again on their own to refresh a row as
 * the model's state, percent or link changes. bindClickListeners makes the image clickable only in
 * state "1". unbind detaches every listener bind attaches, so a recycled holder does not call back
 * for the previous record.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.LCPrettyImageView
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.utils.AppUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ImageUploadAdapter : BaseBinder<ImageUploadAdapter.ImageViewHolder>() {

    companion object

    /**
     * Must be assigned before bind runs, or the lateinit access throws.
     */
    lateinit var model: ImageModel
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    var clickListener: View.OnClickListener? = null
    var longClickListener: View.OnLongClickListener? = null
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Like model, must be set before bind, which attaches it to the link view every time.
     */
    lateinit var onClickCopyListener: View.OnClickListener
    override fun bind(holder: ImageViewHolder) {
        super.bind(holder)
        val fileHelper = FileHelper
        // Animated formats go through the GIF loader, everything else through the regular loader
        if (fileHelper.getFileName(model.name) == "gif" || fileHelper.getFileName(model.name) == "webp") {
            GifLoader.load(holder.imageView, model.uri)
        } else {
            // Other images go through ImageLoader2 with a transform built from 80, plus upload and
            // retry listeners tied to this holder.
            val options = LoadOptions()
            options.transform(ImageTransform.create(80))
            ImageLoader2.getInstance().load(holder.imageView, model.uri, options,
                    UploadListener(holder, this), RetryListener(holder))
        }
        holder.stateTextView.setTextColor(ColorUtil.parseColor("#f28500"))
        bindStateText(holder)
        val appUtil = AppUtil
        val browser = fileHelper.getNameWithoutExtension(appUtil.openInBrowser(model.name))
        val fileName = fileHelper.getFileName(model.path)
        holder.urlTextView.setTextColor(ContextHelper.getColor(holder.urlTextView.context, 2131099708))
        // A base name over 15 characters is cut to its first 15, then joined with "~." and the
        // value taken from model.path; a 20-character name shows 15 characters plus that suffix,
        // while 15 or fewer shows the full openInBrowser result.
        holder.nameTextView.setText(if (browser.length > 15) (browser.substring(0, 15) + "~." + fileName) else appUtil.openInBrowser(model.name))
        // A createTime of zero or less leaves the time blank instead of formatting the epoch.
        holder.timeTextView.setText(if (model.createTime > 0) dateFormat.format(Date(model.createTime)) else "")
        holder.urlTextView.setOnClickListener(onClickCopyListener)
        bindLinkText(holder)
        bindClickListeners(holder)
        // With alias "a" and platform text "p" the tag reads "p-a"; an empty alias, or one equal
        // to the platform text, gives just the platform text.
        val tagText = if (!model.alias.isEmpty() && model.alias != checkPlatformConfig(model.platform)) (checkPlatformConfig(model.platform) + "-" + model.alias) else checkPlatformConfig(model.platform)
        holder.tagTextView.setText(tagText)
        // INVISIBLE rather than GONE keeps the tag's space in the layout when it is empty.
        holder.tagTextView.setVisibility(if (tagText.length != 0) View.VISIBLE else View.INVISIBLE)
        holder.checkView.setVisibility(if (model.isEdit) View.VISIBLE else View.GONE)
        // The saved state is restored before the new listener is attached, so restoring it does
        // not invoke that listener; unbind has already cleared any earlier one.
        holder.checkView.setChecked(model.isChecked)
        holder.checkView.setOnCheckedChangeListener(checkedChangeListener)
        holder.tagTextView.setRoundBackground(ContextHelper.getColor(holder.tagTextView.context, 2131099791), dpShipFloat(5))
        ViewBackground.setBackgroundResource(holder.checkView, 2131230846)
        holder.urlTextView.setCornerBackground(ContextHelper.getColor(holder.urlTextView.context, 2131099791), dpShipFloat(5))
    }

    fun bindClickListeners(holder: ImageViewHolder) {
        // Other states clear both listeners so a reused view keeps none from an earlier row.
        if (model.state == "1") {
            holder.imageView.setOnClickListener(clickListener)
            holder.imageView.setOnLongClickListener(longClickListener)
        } else {
            holder.imageView.setOnClickListener(null)
            holder.imageView.setOnLongClickListener(null)
        }
    }

    fun bindStateText(holder: ImageViewHolder) {
        var stateText = ""
        // State "1" reloads the image from url when present, else uri, on top of bind's first
        // load; "2" and unlisted states leave the text empty.
        when (model.state) {
            "5" -> {
                stateText = "上传已被取消，点击重新上传"
            }
            "0" -> {
                stateText = "正在上传中--" + model.percent + "%"
            }
            "-1" -> {
                stateText = "上传失败 " + getEmoji("1F923")
            }
            "1" -> {
                if (model.url.length > 0) {
                    GifLoader.load(holder.imageView, model.url)
                }else {
                    GifLoader.load(holder.imageView, model.uri)
                }
            }
            "2" -> {
            }
            "3" -> {
                stateText = "正在上传中..."
            }
        }
        // The retry flag overrides whatever text the state chose.
        holder.stateTextView.setText(if (model.retry) "上次上传中断，点击重新上传" else stateText)
        bindLinkText(holder)
    }

    fun bindLinkText(holder: ImageViewHolder) {
        holder.urlTextView.setText(model.link)
        // An empty link hides the view entirely.
        holder.urlTextView.setVisibility(if (model.link.length > 0) View.VISIBLE else View.GONE)
    }

    class ImageViewHolder : AbstractItemHolder() {
        val imageView: LCPrettyImageView by lazyView(R.id.image_view)
        val stateTextView: AppCompatTextView by lazyView(R.id.state_text_view)
        val timeTextView: AppCompatTextView by lazyView(R.id.time_text_view)
        val nameTextView: AppCompatTextView by lazyView(R.id.name_text_view)
        val urlTextView: AppCompatTextView by lazyView(R.id.url_text_view)
        val tagTextView: AppCompatTextView by lazyView(R.id.platform_tag_text_view)
        val checkView: CheckBox by lazyView(R.id.check_view)
        /**
         * Each bound view is reset and its image corners rounded before use.
         */
        override fun bindView(view: View) {
            super.bindView(view)
            reset(view)
            imageView.setRoundCornerRadius(dpShipFloat(7))
        }
    }

    override fun unbind(holder: ImageViewHolder) {
        super.unbind(holder)
        holder.urlTextView.setOnClickListener(null)
        holder.imageView.setOnClickListener(null)
        holder.imageView.setOnLongClickListener(null)
        holder.checkView.setOnCheckedChangeListener(null)
    }
}
