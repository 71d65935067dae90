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
import com.quaravex.ktx.FragmentViewBindingDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import unnamed.BaseContentFragment
import unnamed.LiveEventBusCore
import unnamed.NetworkTips
import unnamed.OnMultiCloudEditEvent
import unnamed.ToastUtils
import unnamed.VipEvent
import unnamed.colorOf
import unnamed.dp
import unnamed.fragmentArgs
import unnamed.onClick
import unnamed.resetRotation
import unnamed.roundBackground
import unnamed.setTextWithCursorAtEnd
import unnamed.setup

/**
 * Screen for creating or editing one UCloud configuration, chosen by Args.id.
 */
class UcloudConfigPage : BaseContentFragment(R.layout.view_ucloud_configure) {

    private val binding: ViewUcloudConfigureBinding by FragmentViewBindingDelegate(
        ViewUcloudConfigureBinding::class.java,
        this,
    )

    private val linkText: TextView by lazy { binding.linkText }

    private val titleText: TextView by lazy { binding.titleText }

    private val descriptionText: TextView by lazy { binding.descriptionText }

    private val chipGroup: ChipGroup by lazy { binding.chipGroup }

    private val hintText: AppCompatTextView by lazy { binding.hintText }

    private val scrollView: NestedScrollView by lazy { binding.scrollView }

    private val dao: UcloudDao by lazy { UcloudDao.getInstance() }

    private val args: Args by fragmentArgs()

    private lateinit var config: UCloudConfiguration

    override fun applyBackground(applyColors: Boolean, checkTransparent: Boolean) {
        super.applyBackground(applyColors, checkTransparent)
        binding.toolbar.setup(
            title = getString(2131820672),
            navigationIcon = 2131230824,
            onNavigationClick = { onBackPressedCompat() },
        )
        if (checkTransparent) {
            resetRotation(R.id.zoomImage, args)
        }
    }

    override fun onDestroyView() {
        // Posted on every view teardown, whether or not anything was saved, carrying the id the
        // page was opened with.
        LiveEventBusCore.get().post(OnMultiCloudEditEvent(args.id))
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
                    withContext(Dispatchers.IO) { dao.getAll() }
                        .firstOrNull { it.ucloudId == args.id }
                        ?: error("id=$id 不存在")
                }
            linkText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            linkText.text = getString(R.string.link)
            // Click handlers are attached only after config is assigned, so save() never reads it
            // uninitialised.
            linkText.onClick { AppUtil.openBrowser(requireContext(), linkText.text.toString()) }
            titleText.roundBackground(colorOf(requireContext(), 2131099701), 20.dp)
            descriptionText.roundBackground(colorOf(requireContext(), 2131099701), 20.dp)
            titleText.onClick { save() }
            descriptionText.onClick { onBackPressedCompat() }
            binding.hostInput.setTextWithCursorAtEnd(config.ucloudHost)
            binding.customHostInput.setTextWithCursorAtEnd(config.ucloudCustomHost)
            binding.publicKeyInput.setTextWithCursorAtEnd(config.ucloudPublicKey)
            binding.privateKeyInput.setTextWithCursorAtEnd(config.ucloudPrivateKey)

            SavePathChipListener(this@UcloudConfigPage, chipGroup)
                .addSavePath(hintText, scrollView, viewLifecycleOwner)
            // Unlike the other fields, the alias input is left untouched when the stored alias is
            // empty.
            if (config.ucloudAlia.isNotEmpty()) {
                binding.aliasInput.setText(config.ucloudAlia)
            }
        }
    }

    private fun save() {
        launch {
            val currentConfig = config
            val alia = binding.aliasInput.text.toString()
            val publicKey = binding.publicKeyInput.text.toString()
            val privateKey = binding.privateKeyInput.text.toString()
            var host = binding.hostInput.text.toString()
            if (host.contains("http")) {
                host = host.substringAfter("http://")
            }
            // A stored config keeps its original creation time; a value of zero or less counts as
            // unset and takes the current time.
            val createTime =
                if (config.ucloudCreateTime > 0L) config.ucloudCreateTime else System.currentTimeMillis()
            val customHost = binding.customHostInput.text.toString()
            config =
                currentConfig.copy(
                    ucloudPublicKey = publicKey,
                    ucloudPrivateKey = privateKey,
                    ucloudHost = host,
                    ucloudCustomHost =
                        if (customHost.isNotEmpty() && !customHost.startsWith("http")) {
                            "http://$customHost"
                        } else {
                            customHost
                        },
                    ucloudCreateTime = createTime,
                    ucloudAlia = alia,
                )
            // Host, public key and private key are required; the custom host and alias may be
            // empty.
            if (config.ucloudHost.isEmpty() || config.ucloudPublicKey.isEmpty() ||
                config.ucloudPrivateKey.isEmpty()
            ) {
                val tip = tipBar()
                val message = "请将配置输入完整！"
                // Skipped only when the network tip already holds this same message and the
                // network is unavailable.
                if (message != NetworkTips.message() || AppUtil.isNetworkAvailable()) {
                    tip.prepare()
                    tip.root.animate().cancel()
                    tip.root.visibility = View.VISIBLE
                    tip.messageText.text = message
                    tip.subText.visibility = View.GONE
                    tip.subText.text = ""
                    tip.actionText.visibility = View.GONE
                    tip.actionText.text = ""
                    tip.closeIcon.onClick { tip.hide() }
                    tip.actionText.onClick { tip.hide() }
                    if (tip.root.alpha == 1f) {
                        // Already visible: restart the hide countdown
                        tip.root.removeCallbacks(tip.hideRunnable)
                        tip.root.postDelayed(tip.hideRunnable, 1500L)
                    } else {
                        // Fades in over 400 ms, then hides 1500 ms after the fade ends.
                        tip.root.animate().alpha(1f).setDuration(400L)
                            .withEndAction { tip.root.postDelayed(tip.hideRunnable, 1500L) }
                            .start()
                    }
                }
                return@launch
            }
            // The id is computed from the edited config and is checked against stored entries
            // before saving.
            val id = config.generateId()
            val existing = withContext(Dispatchers.IO) { dao.findById(id) }
            // A new configuration must not duplicate a stored one
            if (args.id == "create" && existing != null) {
                ToastUtils.show(getString(2131820693))
                return@launch
            }
            // The id is copied in before saving so the stored config and its key agree.
            config = config.copy(ucloudId = id)
            withContext(Dispatchers.IO) { dao.save(id, config) }
            ToastUtils.show(getString(2131821035))
            LiveEventBusCore.get().post(VipEvent())
            onBackPressedCompat()
        }
    }

    @Parcelize
    class Args(val id: String) : Parcelable
}
