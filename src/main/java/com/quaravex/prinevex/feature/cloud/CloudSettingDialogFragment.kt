/*
 * Shows the image hosts as list rows built from the state of CloudSettingViewModel, and lets the
 * user switch hosts on or off, open each host's settings, and save the enabled ones in order. Data
 * comes in through loadData, which calls viewModel.refresh(). Mavericks then calls invalidate,
 * which asks the controller to rebuild, and each rebuild adds one ItemRow per entry and then
 * scrolls to the end of the list. Switch changes go to viewModel.check, a tap on a row is routed
 * by the host's name to a navigation destination, and the save menu item sends the checked entries
 * with new order values to orderCloud. A VipEvent from the event bus triggers a refresh, and
 * tearing down the view clears the search keyword that the activity shares.
 */
package com.quaravex.prinevex.feature.cloud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.multi.MultiCloudFragment.MultiCloudFragmentArgs
import com.quaravex.prinevex.feature.home.optionalcloud.OptionalCloudsDialogFragment
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.toolkit.core.ext.dp
import com.toolkit.core.mvrx.epoxy.simpleController as buildController
import com.toolkit.core.util.throttleClick
import unnamed.BaseListFragment
import unnamed.CloudSetting
import unnamed.CloudSettingState
import unnamed.CloudSettingViewModel
import unnamed.ItemRow
import unnamed.LiveEventBusCore
import unnamed.SearchViewModel
import unnamed.VipEvent
import unnamed.cloudEnabledPref
import unnamed.navigate
import kotlin.lazy as lazyView
import kotlin.text.contentEquals as matchesString
import unnamed.MainViewModel as ConfigViewModel

/**
 * The image hosts (图床平台): each row's switch enables or disables a host, a tap opens its settings,
 * the toolbar's save stores the enabled hosts in their order.
 */
class CloudSettingDialogFragment : BaseListFragment(), MavericksView {
    /**
     * Mavericks view model scoped to this fragment; its state list is what the rows show and also
     * what saveOrders reads.
     */
    val viewModel: CloudSettingViewModel by fragmentViewModel()

    /**
     * Resolved through the activity's ViewModelProvider, so this instance is shared at activity
     * scope rather than owned by this fragment.
     */
    val searchViewModel: SearchViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[SearchViewModel::class.java]
    }

    // The shared view model of the activity's store (CloudSettingDialogFragment$4).
    private val configViewModel: ConfigViewModel by activityViewModels()

    /**
     * Built on the first read of contentView; it stacks the toolbar above refreshLayout in one
     * vertical column that fills the parent.
     */
    private val contentLayout by lazyView {
        LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(refreshLayout)
        }
    }

    private val toolbar by lazyView {
        Toolbar(requireContext()).apply {
            // The bar spans the full width and has a fixed height of 50.dp, converted by the
            // toolkit extension.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50.dp)
            title = context.getString(R.string.cloud_setting)
            inflateMenu(R.menu.cloud_setting_menu)
            setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
            setNavigationOnClickListener(lifecycleScope.throttleClick {
                findNavController().popBackStack()
            })
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.cloud_add -> {
                        // Opens the add-option destination with
                        // OptionalCloudsDialogFragment.Arg(true) as its argument.
                        navigate(this@CloudSettingDialogFragment, R.id.navigation_cloud_add_option, OptionalCloudsDialogFragment.Arg(true))
                    }

                    R.id.cloud_save -> saveOrders()
                    else -> Unit
                }
                // Returning true for every item, unknown ids included, reports the click as
                // handled.
                true
            }
        }
    }

    override val contentView get() = contentLayout
    override fun isTopInsetEnabled(): Boolean = false
    override fun isBottomInsetEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // The listener is added each time the view is created. The scroll is posted so it runs
            // after the RecyclerView has taken the new models. Scrolling by Int.MAX_VALUE is
            // clamped by the list, which leaves it at its last row.
            controller.addModelBuildListener {
                recyclerView.post {
                    recyclerView.scrollBy(0, Int.MAX_VALUE)
                }
            }
        }
    }

    /**
     * Mavericks calls this when the state changes; rebuilding the models makes the rows follow the
     * current list.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Prefer the view lifecycle once the view exists, otherwise fall back to the fragment itself.
        val owner: LifecycleOwner = if (view != null) viewLifecycleOwner else this
        // Events received while the owner is alive trigger a refresh.
        LiveEventBusCore.instance.forClass(VipEvent::class.java).observe(owner) {
            viewModel.refresh()
        }
        // Called after the event observer is registered, so a VipEvent can also refresh this first
        // load.
        loadData()
    }

    private fun saveOrders() {
        // Only checked entries are kept, and each one's list position becomes its order. For
        // example, checked rows at positions 0, 2 and 3 get 0, 1 and 2.
        val data = withState(viewModel) { it.list }.filter { it.checked }
            .mapIndexed { index, imageCloudModel ->
                imageCloudModel.copy(order = index)
            }
        // Only the checked entries are sent with their new order values; unchecked ones do not
        // appear in the list passed to orderCloud.
        viewModel.orderCloud(data)
    }

    override fun onDestroyView() {
        // Empties the keyword on the activity-scoped search state each time this view is torn
        // down, before the base class runs.
        searchViewModel.searchState().setKeyword("")
        super.onDestroyView()
    }

    /**
     * Rows come from the state of getListViewModel(); when canHandle returns false, the build adds
     * no rows at all.
     */
    override fun createController(): EpoxyController =
        buildController(getListViewModel()) { state: CloudSettingState ->
            if (!canHandle(state.list, state.request)) return@buildController
            state.list.forEach { platform ->
                val row = ItemRow()
                // The host's id is the row's model id, so each id should appear only once in the
                // list for the models to stay distinct.
                row.id(platform.id)
                row.platform(platform)
                row.clickListener(lifecycleScope.throttleClick { onItemClick(platform) })
                row.actionClickListener(
                    lifecycleScope.throttleClick {
                        AlertDialog.Builder(requireContext()).apply {
                            setMessage(
                                if (platform == configViewModel.getDefaultCloud()) {
                                    getString(R.string.default_cloud_tips)
                                } else {
                                    getString(R.string.delete_cloud_tips)
                                },
                            )
                        }.apply { setPositiveButton(R.string.confirm, null) }.show()
                    },
                )
                // Switching a host on while its enabled preference is still false reloads the
                // list; switching it off only calls check.
                row.checkedChangeListener(
                    CompoundButton.OnCheckedChangeListener { _, isChecked ->
                        viewModel.check(platform, isChecked)
                        // Reload the list when a platform is switched on but is not enabled yet
                        if (isChecked && !isPlatformEnabled(platform)) {
                            loadData()
                        }
                    },
                )
                add(row)
            }
        }

    override fun initViews(view: View) {
        // Pull-to-refresh is turned off, so the list changes only through loadData and the
        // VipEvent observer.
        refreshLayout.isEnabled = false
    }

    override fun loadData() {
        getListViewModel().refresh()
    }

    /**
     * Both the controller and loadData read the list view model through this one accessor.
     */
    private fun getListViewModel(): CloudSettingViewModel = viewModel

    /**
     * Reads the stored enabled preference keyed by the host's id, not the row's checked flag.
     */
    private fun isPlatformEnabled(platform: CloudSetting) = cloudEnabledPref(platform.id).get()

    /**
     * Passes the configuration name in MultiCloudFragmentArgs to the shared multi-cloud
     * destination.
     */
    fun openMultiCloud(url: String) {
        navigate(this, R.id.multiCloudFragment, MultiCloudFragmentArgs(url))
    }

    fun showMessageDialog() {
        // Shows the image-hosting tip with no buttons set on the builder.
        AlertDialog.Builder(requireContext()).setMessage(getString(R.string.image_hosting_tip)).show()
    }

    // Dispatches the selected cloud option to the matching configuration screen.
    fun onItemClick(cloudProvider: CloudSetting) {
        // Routing depends only on the host's name; no other field of the setting affects which
        // screen opens.
        val cloudProviderText = cloudProvider.name
        // contentEquals compares the exact characters of the name with each localized resource
        // string, and the first match wins; a name that matches none of them opens nothing.
        when {
            // Some hosts open the shared multi-cloud screen with a configuration name, while
            // others open a dialog destination of their own.
            cloudProviderText.matchesString(getString(R.string.self_server)) -> {
                openMultiCloud("DiyCloudConfiguration")
            }
            cloudProviderText.matchesString(getString(R.string.coding)) -> {
                openMultiCloud("CodingConfiguration")
            }
            cloudProviderText.matchesString(getString(R.string.chevereto)) -> {
                navigate(this, R.id.cheConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.hello)) -> {
                navigate(this, R.id.helloConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.lsky)) -> {
                navigate(this, R.id.lskyConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.smms)) -> {
                navigate(this, R.id.smmsConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.qiniu)) -> {
                navigate(this, R.id.qiniuConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.tx)) -> {
                navigate(this, R.id.cosConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.rruu)) -> {
                navigate(this, R.id.rruuConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.oos)) -> {
                navigate(this, R.id.aliossConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.upyun)) -> {
                navigate(this, R.id.upyunConfigureDialog)
            }
            cloudProviderText.matchesString(getString(R.string.github)) -> {
                openMultiCloud("GithubConfiguration")
            }
            cloudProviderText.matchesString(getString(R.string.gitee)) -> {
                openMultiCloud("GiteeConfiguration")
            }
            cloudProviderText.matchesString(getString(R.string.ucloud)) -> {
                openMultiCloud("UCloudConfiguration")
            }
        }
    }

    companion object
}
