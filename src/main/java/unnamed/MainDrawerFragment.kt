/*
 * Shows a navigation drawer: it recolors the header, entries and footer from color resources
 * whenever the base class applies a background, and it sends each entry click to a destination. A
 * MainViewModel, looked up through the hosting activity, is shared with it: user events from it
 * set the nickname, and most entry clicks reset its refreshState to false afterwards. Whether
 * someone is logged in is read from UserRegistry.sessionToken each time the account or member
 * entry is clicked: an empty token leads to the login screen, and any other token leads to profile
 * settings.
 */
package unnamed

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.quaravex.prinevex.R
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.databinding.FragmentDrawlayoutMainBinding
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.FragmentViewBindingDelegate
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData
import com.toolkit.core.utils.dp
import com.toolkit.core.utils.setOnSingleClickListener

class MainDrawerFragment : BaseFragment(R.layout.fragment_drawlayout_main) {
    /**
     * The provider is keyed on requireActivity(), so this fragment gets the same MainViewModel
     * instance as other fragments of that activity.
     */
    private val viewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    private val binding by FragmentViewBindingDelegate(
        FragmentDrawlayoutMainBinding::class.java,
        this
    )

    /**
     * super runs first, then every color is read again through ColorUtil.getColor with
     * requireContext(); this needs an attached fragment and a live binding, so it must only run
     * while the view exists.
     */
    override fun applyBackground(isDarkMode: Boolean, isChange: Boolean) {
        super.applyBackground(isDarkMode, isChange)
        view?.setBackgroundColor(ColorUtil.getColor(requireContext(), R.color.drawer_background))
        Glide.with(binding.avatar).load(R.mipmap.avatar_default).into(binding.avatar)
        binding.header.setBackgroundColor(
            ColorUtil.getColor(requireContext(), R.color.drawer_header_background)
        )
        binding.nickname.setTextColor(
            ColorUtil.getColor(requireContext(), R.color.drawer_text)
        )
        val accountLabel = binding.accountLabel
        // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to
        // a 24dp square before it is attached; a null drawable is skipped by the safe call and
        // leaves the label without an icon.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.drawer_account)
        drawable?.setBounds(
            0, 0,
            24.dp, 24.dp
        )
        accountLabel.setCompoundDrawables(drawable, null, null, null)
        // The tint is applied after the drawable is attached, so the icon takes the drawer_text
        // color; TextViewCompat gives the same result on older API levels.
        TextViewCompat.setCompoundDrawableTintList(
            binding.accountLabel,
            ColorStateList.valueOf(
                ColorUtil.getColor(
                    requireContext(),
                    R.color.drawer_text
                )
            )
        )
        binding.accountHint.setTextColor(
            ColorUtil.getColor(requireContext(), R.color.drawer_hint_text)
        )

        binding.uploadsItem.setTextColor(
            ColorUtil.getColor(requireContext(), R.color.drawer_text)
        )
        // Unlike accountLabel, this uses intrinsic bounds, so no setBounds call is needed, and the
        // relative variant puts the icon at the start side, which follows layout direction.
        binding.uploadsItem.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.drawer_uploads, 0, 0, 0)
        TextViewCompat.setCompoundDrawableTintList(
            binding.uploadsItem,
            ColorStateList.valueOf(
                ColorUtil.getColor(
                    requireContext(),
                    R.color.drawer_text
                )
            )
        )

        binding.settingsItem.setTextColor(
            ColorUtil.getColor(requireContext(), R.color.drawer_text)
        )
        binding.settingsItem.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.drawer_settings, 0, 0, 0)
        TextViewCompat.setCompoundDrawableTintList(
            binding.settingsItem,
            ColorStateList.valueOf(
                ColorUtil.getColor(
                    requireContext(),
                    R.color.drawer_text
                )
            )
        )

        binding.feedbackItem.setTextColor(
            ColorUtil.getColor(requireContext(), R.color.drawer_text)
        )
        binding.feedbackItem.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.drawer_feedback, 0, 0, 0)
        TextViewCompat.setCompoundDrawableTintList(
            binding.feedbackItem,
            ColorStateList.valueOf(
                ColorUtil.getColor(
                    requireContext(),
                    R.color.drawer_text
                )
            )
        )

        binding.footer.setBackgroundColor(
            ColorUtil.getColor(
                requireContext(),
                R.color.drawer_footer_background
            )
        )
        binding.themeIcon.setImageResource(
            R.drawable.drawer_theme
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swallow clicks so they don't reach the content below the drawer
        view.setOnClickListener { }
        val userEvents = viewModel.userEvents
        // When the event is null, it?.toString() yields null and the nickname text is cleared.
        userEvents.observe(this, EventLiveData.keyOf(this)) {
            binding.nickname.text = it?.toString()
        }

        // Top padding equal to the status bar height keeps the drawer content out from under the
        // status bar.
        binding.container.setPadding(0, getStatusBarHeight(), 0, 0)


        // An empty token counts as logged out and opens the login screen; any other token opens
        // profile settings.
        binding.accountEntry.setOnSingleClickListener {
            if (UserRegistry.sessionToken.isEmpty()) {
                findNavController().navigate(R.id.loginMailFragment)
            } else {
                findNavController().navigate(R.id.action_mainFragment_to_profileSettingFragment)
            }
            refreshData()
        }

        binding.pagesEntry.setOnSingleClickListener {
            navigate(this, R.id.settingFragment)
            refreshData()
        }

        binding.modeToggle.setOnSingleClickListener {
            // The toast is only a notice: the toggle below still runs, so it also changes the
            // theme while the mode follows the system.
            if (ThemeManager.mode == ThemeManager.ThemeMode.FollowSystem) {
                ToastHelper2.showShort(getString(R.string.theme_follows_system))
            }
            // This flips the mode: light becomes dark (index 0), anything else becomes light (index 1).
            ThemeManager.setDarkMode(if (!ThemeManager.isDark) 0 else 1)
        }

        binding.libraryEntry.setOnSingleClickListener {
            // Here refreshData runs before navigating, which is the reverse of the order in the
            // other entries.
            refreshData()
            navigate(this, R.id.collectContainerFragment)
        }

        binding.memberEntry.setOnSingleClickListener {
            // This branch is the account entry's check inverted; login is reached through the
            // navigate helper and not through findNavController directly.
            if (UserRegistry.sessionToken.isNotEmpty()) {
                findNavController().navigate(R.id.action_mainFragment_to_profileSettingFragment)
            } else {
                navigate(this, R.id.loginMailFragment)
            }
            refreshData()
        }

        // The feedback page gets the user's objectId and email as post parameters, along with client and
        // OS details.
        binding.feedbackEntry.setOnSingleClickListener {
            // osVersion is the API level as a string, for example 34 becomes "34", and customInfo
            // is UserRegistry.email read at click time.
            navigate(
                this,
                R.id.webViewFragment,
                WebViewArgs(
                    getString(R.string.feedback_title),
                    url = "https://support.qq.com/product/PRODUCT_ID",
                    postParams = mapOf(
                        "nickname" to "xbtc用户",
                        "openid" to UserRegistry.objectId,
                        "headimgurl" to "https://txc.qq.com/static/desktop/img/products/def-product-logo.png",
                        "clientInfo" to AppUtil.deviceName,
                        "os" to "Android",
                        "osVersion" to Build.VERSION.SDK_INT.toString(),
                        "customInfo" to UserRegistry.email
                    )
                )
            )
            refreshData()
        }

        binding.moreEntry.setOnSingleClickListener { }

        binding.aboutEntry.setOnSingleClickListener {
            navigate(this, R.id.useGuideDialogFragment)
            refreshData()
        }
    }

    override val isTop: Boolean get() = true

    override val isBottom: Boolean get() = true

    /**
     * Called after the account, pages, library, member, feedback and about clicks; the mode toggle
     * and the more entry do not reset refreshState.
     */
    private fun refreshData() {
        viewModel.refreshState.value = false
    }
}
