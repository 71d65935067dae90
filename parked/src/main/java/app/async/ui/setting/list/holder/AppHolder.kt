/*
 * Fills one settings row from a SettingModel, putting its icon, title and subtitle into the row's
 * views and attaching the click handlers; unbind clears both handlers so a recycled row keeps no
 * stale listeners. The nested holder finds its three views by resource id, after initView passes
 * the inflated view to ViewInjector.
 */
package app.async.ui.setting.list.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.async.ui.base.ViewHolderBase
import app.async.ui.setting.list.model.SettingModel
import app.async.ui.util.ViewInjector
import app.async.ui.util.layoutView
import app.recycler.list.BaseHolder
import com.quaravex.prinevex.R

abstract class AppHolder : BaseHolder<AppHolder.BindPagerAdapter>() {
    /**
     * Must be assigned before bind runs; reading an unset lateinit property throws.
     */
    lateinit var onClickListener: View.OnClickListener
    var onLongClickListener: View.OnLongClickListener? = null
    /**
     * Has the same precondition as onClickListener, because bind reads the icon, title and
     * subtitle from it.
     */
    lateinit var model: SettingModel

    override fun unbind(holder: BindPagerAdapter) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
    }

    override fun bind(holder: BindPagerAdapter) {
        super.bind(holder)
        holder.icon.setImageResource(model.icon)
        holder.title.text = model.title
        holder.sub.text = model.subtitle
        holder.itemView.setOnClickListener(onClickListener)
        // When onLongClickListener is null, this replaces any handler left from an earlier bind
        // with null.
        holder.itemView.setOnLongClickListener(onLongClickListener)
    }

    class BindPagerAdapter : ViewHolderBase() {

        val icon by layoutView<AppCompatImageView>(R.id.view_setting_preference_text_icon)
        val title by layoutView<AppCompatTextView>(R.id.view_setting_preference_text_title)
        val sub by layoutView<AppCompatTextView>(R.id.view_setting_preference_text_sub)

        override fun initView(view: View) {
            super.initView(view)
            ViewInjector.bind(view)
        }
    }

    companion object Factory
}
