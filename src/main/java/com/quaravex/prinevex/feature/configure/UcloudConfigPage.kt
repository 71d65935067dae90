/*
 * Shows and edits one UCloud configuration, or starts a blank one, inside a content fragment.
 * onViewCreated sets the shared config field on a coroutine, reading stored entries on the IO
 * dispatcher when the id argument is not "create", then fills the inputs and wires the buttons.
 * save reads the inputs back into a copy of config, checks the required fields, rejects a
 * duplicate when creating, stores the result and goes back. onDestroyView posts an edit event with
 * the argument id whether or not anything was saved.
 */
package com.quaravex.prinevex.feature.configure

import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.ViewUcloudConfigureBinding
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.UcloudDao
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import unnamed.BaseContentFragment
import unnamed.LiveEventBusCore
import unnamed.HintTextView as NetworkTips
import unnamed.OnMultiCloudEditEvent
import com.toolkit.core.utils.ToastUtils
import unnamed.VipEvent
import unnamed.ColorUtil.getColor as colorOf
import unnamed.dpToPxFloat
import com.airbnb.mvrx.args as fragmentArgs
import com.toolkit.core.utils.setOnSingleClickListener as onClick
import unnamed.resetRotation
import unnamed.roundedBackground as roundBackground
import unnamed.setTextWithCursorAtEnd
import unnamed.ToolbarUtils

class UcloudConfigPage : BaseContentFragment(R.layout.view_ucloud_configure) {

    /**
     * contentView returns this binding's root, so every lazy view field below reads from this same
     * inflated tree.
     */
    private val binding: ViewUcloudConfigureBinding by lazy { ViewUcloudConfigureBinding.inflate(layoutInflater) }
    override val contentView: View get() = binding.root

    private val linkText: TextView by lazy { binding.bucketFolder }

    private val titleText: TextView by lazy { binding.deleteTitle }

    private val descriptionText: TextView by lazy { binding.deleteBody }

    private val chipGroup: ChipGroup by lazy { binding.customChipGroup }

    private val hintText: AppCompatTextView by lazy { binding.approve }

    private val scrollView: NestedScrollView by lazy { binding.configureScrollView }

    /**
     * Used only for the lookup of an existing id, so a "create" page never touches it here.
     */
    internal val dao: UcloudDao by lazy { UcloudDaoProvider() }

    internal val args: Args by fragmentArgs()

    /**
     * Assigned in onViewCreated and replaced by copies in save; because it is lateinit, reading it
     * before the load finishes throws.
     */
    internal lateinit var config: UCloudConfiguration

    override fun applyBackground(applyColors: Boolean, checkTransparent: Boolean) {
        super.applyBackground(applyColors, checkTransparent)
        ToolbarUtils.setupToolbar(
            binding.configUcloudToolbar,
            title = getString(R.string.ucloud),
            navIconRes = R.drawable.configure3_back,
            listener = { goBack() },
        )
        if (checkTransparent) {
            view?.resetRotation()
        }
    }

    override fun onDestroyView() {
        // Runs on every view teardown, saved or not, and carries args.id ("create" for a new
        // entry), not the id generated in save.
        LiveEventBusCore.instance.post(OnMultiCloudEditEvent(args.id))
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launch {
            // "create" opens an empty configuration, any other id edits a stored one
            config =
                if (args.id == "create") {
                    UCloudConfiguration()
                } else {
                    // The whole list is read on IO and filtered in memory; an unknown id throws,
                    // ending the coroutine before any view is filled.
                    withContext(Dispatchers.IO) { dao.getList() }
                        .firstOrNull { it.ucloudId == args.id }
                        ?: error("id=${args.id} 不存在")
                }
            linkText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            linkText.text = getString(R.string.link)
            linkText.onClick { AppUtil.openInBrowser(linkText.text.toString()) }
            titleText.roundBackground(colorOf(requireContext(), R.color.configure2_button), 20.dpToPxFloat())
            descriptionText.roundBackground(colorOf(requireContext(), R.color.configure2_button), 20.dpToPxFloat())
            titleText.onClick { save() }
            descriptionText.onClick { goBack() }
            binding.bucketHostname.setTextWithCursorAtEnd(config.ucloudHost)
            binding.picFolderHostname.setTextWithCursorAtEnd(config.ucloudCustomHost)
            binding.bucket.setTextWithCursorAtEnd(config.ucloudPublicKey)
            binding.SecretKey.setTextWithCursorAtEnd(config.ucloudPrivateKey)

            SavePathChipListener(this@UcloudConfigPage, chipGroup)
                .bind(hintText, scrollView, childFragmentManager)
            // An empty alias leaves the suffix field as the layout set it.
            if (config.ucloudAlia.isNotEmpty()) {
                binding.bucketSuffix.setText(config.ucloudAlia)
            }
        }
    }

    private fun save() {
        launch {
            val currentConfig = config
            val alia = binding.bucketSuffix.text.toString()
            val publicKey = binding.bucket.text.toString()
            val privateKey = binding.SecretKey.text.toString()
            var host = binding.bucketHostname.text.toString()
            if (host.contains("http")) {
                host = host.substringAfter("://")
            }
            // An edited entry keeps its creation time; zero or negative counts as new and takes
            // the current time.
            val createTime =
                if (config.ucloudCreateTime > 0L) config.ucloudCreateTime else System.currentTimeMillis()
            val customHost = binding.picFolderHostname.text.toString()
            config =
                currentConfig.copy(
                    ucloudPublicKey = publicKey,
                    ucloudPrivateKey = privateKey,
                    ucloudHost = host,
                    ucloudCustomHost =
                        if (customHost.isNotEmpty() && !customHost.startsWith("http://") && !customHost.startsWith("https://")) {
                            "http://$customHost"
                        } else {
                            customHost
                        },
                    ucloudCreateTime = createTime,
                    ucloudAlia = alia,
                )
            // Custom host and alias are optional; only the host and both keys must be filled.
            if (config.ucloudHost.isEmpty() || config.ucloudPublicKey.isEmpty() ||
                config.ucloudPrivateKey.isEmpty()
            ) {
                val tip = getRootSnackBarHolder()
                val message = "请将配置输入完整！"
                // The tip is rebuilt only when its last text differs from this message, or in
                // debug builds, so repeated taps with the same gap do not restart it.
                if (message != NetworkTips.lastText || AppUtil.isDebug()) {
                    tip.dismiss()
                    tip.animate().cancel()
                    tip.visibility = View.VISIBLE
                    tip.messageView.text = message
                    tip.extraActionView.visibility = View.GONE
                    tip.extraActionView.text = ""
                    tip.actionView.visibility = View.GONE
                    tip.actionView.text = ""
                    tip.dismissView.onClick { tip.dismiss() }
                    tip.actionView.onClick { tip.dismiss() }
                    // Alpha 1 means the tip has already faded in.
                    if (tip.alpha == 1f) {
                        // Already visible: restart the hide countdown
                        tip.removeCallbacks(tip.hideRunnable)
                        tip.postDelayed(tip.hideRunnable, 1500L)
                    } else {
                        // Fades in over 400 ms and only then schedules the hide 1500 ms later, so
                        // the countdown starts at full visibility.
                        tip.animate().alpha(1f).setDuration(400L)
                            .withEndAction { tip.postDelayed(tip.hideRunnable, 1500L) }
                            .start()
                    }
                }
                return@launch
            }
            val id = config.generateId()
            // The lookup uses the id computed from the edited values, not args.id.
            val existing = withContext(Dispatchers.IO) { findUcloudConfig(this@UcloudConfigPage, id) }
            // A new configuration must not duplicate a stored one
            if (args.id == "create" && existing != null) {
                ToastUtils.toast(getString(R.string.configure3_repeat))
                return@launch
            }
            // config must carry the new id before saveUcloudConfig runs, since that call gets this
            // page and the id rather than the configuration.
            config = config.copy(ucloudId = id)
            withContext(Dispatchers.IO) { saveUcloudConfig(this@UcloudConfigPage, id) }
            ToastUtils.toast(getString(R.string.configure2_saved))
            // The event is posted only after a successful store, and before leaving the page.
            LiveEventBusCore.instance.post(VipEvent())
            goBack()
        }
    }

    /**
     * id is either "create" or the ucloudId of a stored configuration.
     */
    @Parcelize
    class Args(val id: String) : Parcelable
}
