package unnamed

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.databinding.FragmentDrawlayoutMainBinding
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.ktx.FragmentViewBindingDelegate
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData

class MainDrawerFragment : BaseFragment(R.layout.fragment_drawlayout_main) {
    /**
     * The view model is scoped to the activity, so the drawer shares its state, including
     * refreshState, with other fragments of the same activity.
     */
    private val viewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    private val binding by FragmentViewBindingDelegate(
        FragmentDrawlayoutMainBinding::class.java,
        this
    )

    /**
     * Every color and icon is re-read from resources after super, so calling this again after a
     * theme change refreshes the whole drawer.
     */
    override fun applyBackground(isDarkMode: Boolean, isChange: Boolean) {
        super.applyBackground(isDarkMode, isChange)
        view?.setBackgroundColor(ContextColors.getColor(requireContext(), 2131099777))
        ImageLoading.load(binding.avatar, 2131623936)
        binding.header.setBackgroundColor(
            ContextColors.getColor(requireContext(), 2131099778)
        )
        binding.nickname.setTextColor(
            ContextColors.getColor(requireContext(), 2131099708)
        )
        val accountLabel = binding.accountLabel
        val drawable = ContextDrawables.getDrawable(requireContext(), 2131230844)
        // setCompoundDrawables draws with the drawable's current bounds, so they are set first to
        // 24dp square; without them the icon would have no size.
        drawable?.setBounds(
            0, 0,
            24.dp, 24.dp
        )
        accountLabel.setCompoundDrawables(drawable, null, null, null)
        TextViewTint.setCompoundDrawableTint(
            binding.accountLabel,
            ColorStateList.valueOf(
                ContextColors.getColor(
                    requireContext(),
                    2131099708
                )
            )
        )
        binding.accountHint.setTextColor(
            ContextColors.getColor(requireContext(), 2131099780)
        )

        binding.uploadsItem.setTextColor(
            ContextColors.getColor(requireContext(), 2131099708)
        )
        TextViewDrawables.setStartDrawable(binding.uploadsItem, 2131230901)
        TextViewTint.setCompoundDrawableTint(
            binding.uploadsItem,
            ColorStateList.valueOf(
                ContextColors.getColor(
                    requireContext(),
                    2131099708
                )
            )
        )

        binding.settingsItem.setTextColor(
            ContextColors.getColor(requireContext(), 2131099708)
        )
        TextViewDrawables.setStartDrawable(binding.settingsItem, 2131230913)
        TextViewTint.setCompoundDrawableTint(
            binding.settingsItem,
            ColorStateList.valueOf(
                ContextColors.getColor(
                    requireContext(),
                    2131099708
                )
            )
        )

        binding.feedbackItem.setTextColor(
            ContextColors.getColor(requireContext(), 2131099708)
        )
        TextViewDrawables.setStartDrawable(binding.feedbackItem, 2131230898)
        TextViewTint.setCompoundDrawableTint(
            binding.feedbackItem,
            ColorStateList.valueOf(
                ContextColors.getColor(
                    requireContext(),
                    2131099708
                )
            )
        )

        binding.footer.setBackgroundColor(
            ContextColors.getColor(
                requireContext(),
                2131099779
            )
        )
        binding.themeIcon.setImageResource(
            2131230849
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swallow clicks so they don't reach the content below the drawer
        view.setOnClickListener { }
        val userEvents = viewModel.userEvents
        // The observer is keyed by this fragment. A null event clears the nickname rather than
        // leaving the old one.
        userEvents.observe(this, EventLiveData.keyOf(this)) {
            binding.nickname.text = it?.toString()
        }

        // Top padding equal to the status bar height keeps the drawer content below the status
        // bar.
        binding.container.setPadding(0, statusBarHeight, 0, 0)

        // GONE, not INVISIBLE, so the hidden entry takes no space.
        binding.optionalEntry.visibility =
            if (!AppSettings.entryEnabled) View.GONE else View.VISIBLE

        binding.accountEntry.doOnClick {
            if (!LoginState.isLoggedIn()) {
                navController().openLoginPage()
            } else {
                navController().openUserPage()
            }
            refreshData()
        }
        binding.accountExtra.decorate()

        binding.pagesEntry.doOnClick {
            navigateTo(2131296800)
            refreshData()
        }

        binding.modeToggle.doOnClick {
            val settings = AppSettings
            // The toast only informs the user; the night mode below is still switched while the
            // theme follows the system.
            if (settings.themeMode == AppSettings.Theme.Mode.FOLLOW_SYSTEM) {
                Toaster.show(getString(2131820730))
            }
            // This flips the mode: light becomes 1, anything else becomes 0.
            settings.nightMode = if (settings.isLightMode) 1 else 0
        }
        binding.modeExtra.decorate()

        binding.libraryEntry.doOnClick {
            refreshData()
            navigateTo(2131296446)
        }

        // Logged-in users go to one destination, and everyone else goes to another.
        binding.memberEntry.doOnClick {
            if (LoginState.isLoggedIn()) {
                navController().navigate(2131296354)
            } else {
                navigateTo(2131296616)
            }
            refreshData()
        }
        binding.memberExtra.decorate()
        binding.memberTag.decorate()

        // The feedback page gets the user's objectId and email as headers, along with client and
        // OS details.
        binding.feedbackEntry.doOnClick {
            navigateTo(
                2131297004,
                WebViewArgs(
                    getString(2131820992),
                    url = "https://support.qq.com/product/PRODUCT_ID",
                    httpExtraHeader = mapOf(
                        "nickname" to "xbtc用户",
                        "openid" to UserRegistry.objectId,
                        "headimgurl" to "https://txc.qq.com/static/desktop/img/products/def-product-logo.png",
                        "clientInfo" to clientInfo(),
                        "os" to "Android",
                        "osVersion" to osVersionCode().toString(),
                        "customInfo" to UserRegistry.email
                    )
                )
            )
            refreshData()
        }

        binding.moreEntry.doOnClick { }
        binding.moreExtra.decorate()

        binding.aboutEntry.doOnClick {
            navigateTo(2131296918)
            refreshData()
        }
    }

    override fun isTopInsetEnabled() = true

    override fun isBottomInsetEnabled() = true

    /**
     * This resets the shared refreshState flag to false. Every entry's click sets it, except the
     * mode toggle.
     */
    private fun refreshData() {
        viewModel.refreshState.value = false
    }
}
