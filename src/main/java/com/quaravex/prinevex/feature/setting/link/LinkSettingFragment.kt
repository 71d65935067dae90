/*
 * Shows a settings list of switch and text preference rows, under a toolbar stacked above the base
 * fragment's refresh layout. The Mavericks view model's state list feeds an Epoxy controller, and
 * each state change reaches invalidate, which rebuilds the rows. Flipping a switch writes the
 * matching flag to AppConfigurationRegistry and then calls registerActions again, so the list
 * reflects the new value. Row clicks go through postWithDelay wrappers around handler objects that
 * receive the item and this fragment.
 */
package com.quaravex.prinevex.feature.setting.link

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick as postWithDelay
import unnamed.BaseListFragment
import unnamed.LinkSettingsViewModel as LinkSettingViewModel
import unnamed.MainViewModel
import unnamed.SwitchModel as SwitchItemModel
import unnamed.SwitchTextPreference
import unnamed.TextModel as TextItemModel
import unnamed.TextPreference
import unnamed.createToolbar
import kotlin.lazy as createLazy
import com.quaravex.prinevex.feature.setting.link.LinkStyleClickHandler as TextPreferenceAction

class LinkSettingFragment : BaseListFragment(), MavericksView {
    private val viewModel: LinkSettingViewModel by fragmentViewModel(
        LinkSettingViewModel::class
    )
    /**
     * Scoped to the activity, so reset acts on the same instance that other fragments of that
     * activity get.
     */
    private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
    private val toolbar: Toolbar by createLazy {
        createToolbar(titleRes = R.string.fragment_link_setting_title) {
            requireActivity().onBackPressed()
        }
    }
    /**
     * Built once, on first use: the toolbar is added before refreshLayout so it sits on top, and
     * pull-to-refresh is turned off, so reloads come only from loadData.
     */
    private val listHelperLazy by createLazy {
        LinearLayout(requireContext()).also {
            it.orientation = LinearLayout.VERTICAL
            it.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            it.addView(toolbar)
            it.addView(refreshLayout)
            refreshLayout.isEnabled = false
        }
    }

    /**
     * Mavericks calls this on state changes; requesting a build re-runs the createController
     * lambda against the latest state.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }

    override fun initViews(view: View) {
    }

    override fun loadData() {
        viewModel.registerActions()
    }

    /**
     * The bundle is ignored; every start simply triggers registerActions.
     */
    override fun initData(bundle: Bundle?) {
        loadData()
    }

    /**
     * Always returns the same cached layout, which can have only one parent at a time.
     */
    override val contentView: View? get() = listHelperLazy

    override fun createController() = simpleController(viewModel) { state ->
        // The preference rows are only built once the base fragment reports the state as ready
        if (!canHandle(state.list, state.request)) return@simpleController
        state.list.forEach { item ->
            when (item) {
                is SwitchTextPreference -> {
                    val model = SwitchItemModel()
                    // Item names act as Epoxy ids, so they must differ within one list.
                    model.id(item.name)
                    model.model(item)
                    model.onCheckedChangeListener { _, isChecked ->
                        when (item.name) {
                            getString(R.string.preference_auto_copy) -> {
                                AppConfigurationRegistry.isAutoCopy = isChecked
                            }
                            getString(R.string.preference_dine_link) -> {
                                AppConfigurationRegistry.isDiyLink = isChecked
                                mainViewModel.reset()
                            }
                        }
                        // Runs after every toggle, so the rows are rebuilt from the stored flags.
                        loadData()
                    }
                    model.clickListener(lifecycleScope.postWithDelay(
                        LinkSettingToggleClickListener(item, this@LinkSettingFragment)
                    ))
                    add(model)
                }
                is TextPreference -> {
                    val model = TextItemModel()
                    model.id(item.name)
                    model.model(item)
                    // Returning true consumes long presses, so nothing else handles them.
                    model.onLongClickListener { _ -> true }
                    model.clickListener(lifecycleScope.postWithDelay(
                        TextPreferenceAction(item, this@LinkSettingFragment)
                    ))
                    add(model)
                }
            }
        }
    }
}
