/*
 * Builds the settings screen as a vertical layout holding a toolbar above the refresh list, with
 * rows produced by an Epoxy controller from the SettingsViewModel state. Switch changes, dialog
 * choices, the activity-scoped MainViewModel's live data, and login, payment, prime-success and
 * settings events all end in loadData, which asks the view model to reload. Mavericks then calls
 * invalidate, and the rows are rebuilt from the new state. Switch rows write their values to
 * AppConfigurationRegistry. Text rows also pass the click to MainViewModel.onSettingClick.
 */
package com.quaravex.prinevex.feature.setting

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyController as BoundHolderState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.model.OnPrimeSuccessEvent
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.toolkit.core.ext.dp
import com.toolkit.core.mvrx.epoxy.simpleController as buildController
import com.toolkit.core.util.throttleClick
import unnamed.BaseListFragment
import unnamed.LiveEventBusCore
import unnamed.MainViewModel
import unnamed.PaymentEvent
import unnamed.SettingEvent
import unnamed.SettingsViewModel
import unnamed.SwitchModel
import unnamed.SwitchTextPreference
import unnamed.TextModel
import unnamed.TextPreference
import unnamed.ThemeManager as SelectionStore
import unnamed.navigate
import kotlin.lazy as lazyValue

/**
 * 设置 Fragment，展示应用相关的配置选项。
 */
@SuppressLint("FragmentLiveDataObserve")
class SettingFragment : BaseListFragment(), MavericksView {

    companion object

    /**
     * Scoped to this fragment; its state's list and request are what the controller's build block
     * reads.
     */
    val viewModel: SettingsViewModel by fragmentViewModel()

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it is held as a
     * Lazy and resolved on the first getSettingAdapter call.
     */
    private val settingAdapter: Lazy<MainViewModel> = activityViewModels<MainViewModel>()

    private val listController by ViewModelLifecycleAwareLazy(this) {
        createController()
    }

    fun getPageLoader(): SettingsViewModel {
        return viewModel
    }

    fun getSettingAdapter(): MainViewModel {
        return settingAdapter.value
    }

    /**
     * Requesting a model build reruns the block from createController against the view model's
     * latest state.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }

    /**
     * Reapplies the title style and navigation icon after the base class has applied its
     * background.
     */
    override fun applyBackground(show: Boolean, animate: Boolean) {
        super.applyBackground(show, animate)
        toolbar.setTitleTextAppearance(requireContext(), R.style.Toolbar)
        toolbar.setNavigationIcon(R.drawable.gy_arrow_back_ios_24px)
    }

    /**
     * Created on first access, which happens when contentLayout adds it, so requireContext needs
     * the fragment attached by then.
     */
    private val toolbar by lazyValue {
        Toolbar(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                50.dp,
            )

            title = context.getString(R.string.setting)
            // When no permission prompt is needed, the menu is inflated later inside the
            // coroutine; otherwise it is inflated right away.
            // 在协程中再加载菜单
            launch {
                inflateToolbarMenu(this@apply)
            }
            setNavigationIcon(R.drawable.gy_arrow_back_ios_24px)
            setNavigationOnClickListener(
                lifecycleScope.throttleClick {
                    requireActivity().onBackPressed()
                },
            )
        }
    }

    private fun inflateToolbarMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.fragment_setting_toolbar_menu)
        // Returning false reports the item as not consumed, even after navigating to the prime
        // dialog.
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.settingToolbarMenu) {
                findNavController().navigate(R.id.primeDialogFragment)
            }

            false
        }
    }

    /**
     * The which index selects an entry from viewModel.platforms, so it must be within that list's
     * range. For example, which = 1 stores platforms[1].id. The dialog is dismissed first, and the
     * reload makes the row show the new quality.
     */
    fun onUploadQualitySelected(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        AppConfigurationRegistry.imageUploadQuality = viewModel.platforms[which].id
        loadData()
    }

    /**
     * The dialog index is passed straight to setDarkMode, then the list is reloaded.
     */
    private fun onOptionSelected(dialog: DialogInterface, which: Int) {
        SelectionStore.setDarkMode(which)
        loadData()
    }

    /**
     * The toolbar sits above refreshLayout. Pull-to-refresh is turned off, so reloads come only
     * from loadData calls.
     */
    private val contentLayout: LinearLayout by lazyValue {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            addView(toolbar)
            addView(refreshLayout)
            refreshLayout.isEnabled = false
        }
    }

    override val contentView: View? get() = contentLayout

    /**
     * Observed with the fragment as owner, so this SettingEvent subscription follows the
     * fragment's lifecycle rather than its view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LiveEventBusCore.instance.forClass(SettingEvent::class.java).observe(this) {
            loadData()
        }
    }

    /**
     * A switch passes its new state, while a row tap passes null. For example, with
     * isAutoOpenGallery true, a tap stores false. A name matching neither case changes nothing but
     * still reloads. The reload is posted so it runs after the current listener returns.
     */
    fun onPreferenceChanged(name: String, isChecked: Boolean?) {
        // A null isChecked toggles the stored value.
        when (name) {
            getString(R.string.setting_auto_open_gallery) -> {
                AppConfigurationRegistry.isAutoOpenGallery =
                    isChecked ?: !AppConfigurationRegistry.isAutoOpenGallery
            }

            getString(R.string.setting_direct_upload_after_select_pic) -> {
                AppConfigurationRegistry.isDirectlyUploadAfterSelectPic =
                    isChecked ?: !AppConfigurationRegistry.isDirectlyUploadAfterSelectPic
            }
        }
        handler.post {
            loadData()
        }
    }

    /**
     * Navigates to the debug page only for the about-app row when the stored email equals one
     * fixed value; otherwise it does nothing.
     */
    fun maybeShowDeveloperEntry(preference: TextPreference) {
        if (preference.name == getString(R.string.setting_about_app) &&
            UserRegistry.email == "developer@mail.example"
        ) {
            navigate(this, R.id.debugPage)
        }
    }

    /**
     * Each observer reloads on its event; the last call loads the initial list.
     */
    override fun initData(bundle: Bundle?) {
        getSettingAdapter().liveData.observe(this) {
            loadData()
        }
        LiveEventBusCore.instance.forClass(OnLoginEvent::class.java).observe(this) {
            loadData()
        }
        LiveEventBusCore.instance.forClass(PaymentEvent::class.java).observe(this) {
            loadData()
        }
        LiveEventBusCore.instance.forClass(OnPrimeSuccessEvent::class.java).observe(this) {
            loadData()
        }
        loadData()
    }

    override fun createController(): BoundHolderState {
        return buildController(getPageLoader()) { state ->
            val ex = this
            // When canHandle rejects the list and request, this build adds no rows.
            if (!ex.canHandle(state.list, state.request)) return@buildController
            for (pref in state.list) {
                when (pref) {
                    is SwitchTextPreference -> {
                        ex.add(SwitchModel().apply {
                            // The ID combines name, name again, and subName. Two switch rows with
                            // equal name and subName would get the same ID in one build.
                            id("${pref.name}_${pref.name}_${pref.subName}")
                            model(pref)
                            onCheckedChangeListener { _, isChecked ->
                                onPreferenceChanged(pref.name, isChecked)
                            }
                            // A row tap passes null, so the stored value toggles instead of being
                            // set.
                            clickListener(
                                lifecycleScope.throttleClick { onPreferenceChanged(pref.name, null) }
                            )
                        })
                    }

                    is TextPreference -> {
                        ex.add(TextModel().apply {
                            id("${pref.name}_${pref.name}")
                            model(pref)
                            // Returning true consumes the long press. The press goes to
                            // onItemClicked, which may open the debug page.
                            onLongClickListener { _ ->
                                onItemClicked(pref)
                                true
                            }
                            // The toggle step only affects the two switch names. MainViewModel
                            // then receives every text-row click.
                            clickListener(
                                lifecycleScope.throttleClick {
                                    onPreferenceChanged(pref.name, null)
                                    getSettingAdapter().onSettingClick(this@SettingFragment, pref)
                                }
                            )
                        })
                    }
                }
            }
        }
    }

    override fun initViews(view: View) {
        // With no item animator, rebuilt rows are not animated.
        recyclerView.itemAnimator = null
    }

    private fun onItemClicked(setting: TextPreference) {
        maybeShowDeveloperEntry(setting)
    }

    /**
     * Every reload path in this fragment ends here.
     */
    override fun loadData() {
        getPageLoader().launchAction()
    }
}
