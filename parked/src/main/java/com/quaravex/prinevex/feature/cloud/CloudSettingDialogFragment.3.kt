package com.quaravex.prinevex.feature.cloud

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.multi.MultiCloudFragment.MultiCloudFragmentArgs
import unnamed.BaseListFragment
import unnamed.CloudSettingState
import unnamed.ConfigViewModel
import unnamed.PrineVexFragment
import unnamed.ItemRow
import unnamed.ListViewModel
import unnamed.buildController
import unnamed.navigateTo
import unnamed.throttleClick

class CloudSettingDialogFragment : BaseListFragment() {
    private lateinit var rootLayout: Lazy<LinearLayout>
    private lateinit var listViewModel: Lazy<ListViewModel>
    private lateinit var toolbar: Lazy<Toolbar>
    private val configViewModel: ConfigViewModel by viewModels()

    /**
     * rootLayout must be assigned before contentView is read, or the lateinit access throws.
     */
    override val contentView get() = rootLayout.value
    override val isTopInsetEnabled: Boolean get() = false
    override val isBottomInsetEnabled: Boolean get() = false

    override fun createController() =
        buildController(
            viewController = this,
            viewModel = getListViewModel(),
        ) { state: CloudSettingState ->
            if (!canHandle(this, state.platforms, state.resource)) return@buildController
            state.platforms.forEach { platform ->
                val row = ItemRow()
                // Each row is keyed by its platform's id.
                row.id(platform.id)
                row.platform(platform)
                row.clickListener(recyclerView.throttleClick { dispatchCloudOption(platform) })
                row.actionClickListener(
                    recyclerView.throttleClick(
                        listener = {
                            showAlertDialog(
                                title = {
                                    setMessage(
                                        if (platform == configViewModel.getDefaultCloud()) {
                                            getString(R.string.default_cloud_tips)
                                        } else {
                                            getString(R.string.delete_cloud_tips)
                                        },
                                    )
                                },
                                negativeButtonAction = { setPositiveButton(R.string.confirm) },
                            )
                        },
                    ),
                )
                row.checkedChangeListener(
                    CompoundButton.OnCheckedChangeListener { _, isChecked ->
                        // Reload the list when a platform is switched on but is not enabled yet
                        if (isChecked && !isPlatformEnabled(platform)) {
                            // Turning a switch off never reloads, and neither does turning on a
                            // platform that is already enabled.
                            loadData()
                        }
                    },
                )
                add(row)
            }
        }

    override fun initViews(view: View) {
        // Pull-to-refresh stays off, so the list only reloads through loadData.
        refreshLayout.isEnabled = false
    }

    override fun loadData() {
        // Also called from the row switch listener, so every reload goes through the view model's
        // refresh.
        getListViewModel().refresh()
    }

    companion object

    private fun getListViewModel(): ListViewModel = listViewModel.value

    private fun getToolbar(): Toolbar = toolbar.value

    fun openMultiCloud(url: String) {
        navigateTo(
            dest = R.id.multiCloudFragment,
            args = MultiCloudFragmentArgs(url),
        )
    }

    fun showMessageDialog() {
        showDialog(PrineVexFragment(getString(R.string.image_hosting_tip)))
    }
}
