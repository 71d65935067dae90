package com.quaravex.prinevex.feature.main

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import unnamed.AdLoader
import unnamed.BaseContentFragment
import unnamed.HideHintRunnable
import unnamed.HintHistory
import unnamed.HintTextView
import unnamed.UploadStatusViewModel
import unnamed.setOnSingleClickListener

class MainFragment : BaseContentFragment() {

    private fun initAnnouncement() {
        launchInBase {
            // A null announcement returns here and leaves the stored timestamp untouched.
            val data = sharedModel.getAnnouncement() ?: return@launchInBase
            // Shown only for a timestamp not seen before and only when the show flag is set.
            if (AppConfigurationRegistry.announcementTimestamp != data.timestamp && data.show) {
                val message = StringBuilder().apply {
                    append(data.title)
                    append("\n")
                    // Title "A" with contents ["x", "y"] gives "A\n\nx\ny": a blank line after the
                    // title, then one line per entry.
                    data.contents.forEach {
                        append("\n")
                        append(it)
                    }
                }.toString()
                val holder = snackBarHolder
                val text: CharSequence = message
                val actionText: CharSequence = getString(R.string.got_it)
                val fragment = this@MainFragment
                val extraText: CharSequence = ""
                // Skip a hint that equals the last one shown, unless repeats are allowed.
                if (text.isNotEmpty() && (text != HintHistory.lastText || AppUtil.isDebugMode)) {
                    holder.prepare()
                    // Stops any running fade before the hint is reset and made visible.
                    holder.hintView.animate().cancel()
                    holder.hintView.visibility = View.VISIBLE
                    holder.messageView.text = text
                    holder.actionView.visibility = if (actionText.isNotEmpty()) View.VISIBLE else View.GONE
                    holder.actionView.text = actionText
                    holder.extraActionView.visibility = if (extraText.isNotEmpty()) View.VISIBLE else View.GONE
                    holder.extraActionView.text = extraText
                    holder.dismissView.setOnSingleClickListener { holder.hide() }
                    holder.actionContainer.setOnSingleClickListener {
                        // The action hides the hint only while the fragment is still added.
                        if (fragment.isAdded) holder.hide()
                    }
                    // Already visible: restart the auto-hide timer; otherwise fade in first.
                    if (holder.hintView.alpha == 1f) {
                        holder.hintView.removeCallbacks(holder.hideRunnable)
                        // 20000 ms is 20 s.
                        holder.hintView.postDelayed(holder.hideRunnable, 20000L)
                    } else {
                        // Fades in over 400 ms, then HideHintRunnable receives the same 20 s
                        // delay.
                        holder.hintView.animate().alpha(1f).setDuration(400L)
                            .withEndAction(HideHintRunnable(holder, 20000L)).start()
                    }
                }
                // The timestamp is saved even when the hint was skipped as a repeat, so this
                // announcement is not offered again until the timestamp changes.
                AppConfigurationRegistry.announcementTimestamp = data.timestamp
            }
        }
    }

    /**
     * These lazy views are looked up on first access, so they must not be read before the binding
     * exists.
     */
    private val drawerLayout by lazy { binding.root.findViewById<DrawerLayout>(R.id.drawer_layout) }
    private val contentContainer by lazy { binding.content }
    private val menuButton by lazy { binding.drawerLayout.findViewById<AppCompatImageView>(R.id.menu_btn) }
    private val avatarImage by lazy { binding.drawerLayout.findViewById<AppCompatImageView>(R.id.avatar_img) }
    private val announcementBar by lazy { binding.drawerLayout.findViewById<HintTextView>(R.id.announcement_bar) }
    private val bannerContainer by lazy { binding.drawerLayout.findViewById<FrameLayout>(R.id.banner_container) }
    private val bottomButton by lazy { binding.root.findViewById<AppCompatImageView>(R.id.bottom_btn) }
    private val actionButton by lazy { binding.root.findViewById<AppCompatImageView>(R.id.action_btn) }
    private val actionBar by lazy { binding.root.findViewById<LinearLayout>(R.id.action_bar) }
    private val bottomSheet by lazy { binding.root.findViewById<UploadStatusViewModel>(R.id.upload_container) }
    private val adLoader by lazy {
        AdLoader(this, this, getString(R.string.ad_id_search))
    }
    private val closeButton by lazy {
        binding.root.findViewById<AppCompatImageView>(R.id.close_btn)
    }
    val contentContainerView get() = contentContainer
    override val isTopInsetEnabled: Boolean get() = true
    override val isBottomInsetEnabled: Boolean get() = false
    override val contentView: DrawerLayout get() = drawerLayout
    val bannerView get() = bannerContainer
    val adLoaderIns get() = adLoader
    val searchBtn get() = bottomButton
    val menuBtn get() = menuButton
    val settingsBtn get() = actionButton
    val avatarImageView get() = avatarImage

    val footerLayout get() = actionBar
    val bottomSheetView get() = bottomSheet
    override val snackBarHolder get() = announcementBar
    val closeButtonView get() = closeButton

    companion object
}
