/*
 * Shows a list of open-source libraries and opens each one's page in the web view. initData calls
 * loadData, which asks the view model to load the libraries. Each state change reaches invalidate,
 * which rebuilds the Epoxy models from the current list. The screen is a vertical layout with the
 * toolbar stacked above the state view's refresh layout.
 */
package com.quaravex.prinevex.feature.setting

import com.quaravex.prinevex.R
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration as DecorationItem
import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel as viewModel
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.toolkit.core.ext.dp
import com.toolkit.core.mvrx.epoxy.simpleController as withState
import com.toolkit.core.util.throttleClick
import unnamed.BaseListFragment
import unnamed.OpenLicenseItemModel
import unnamed.OpenSourceLibrariesViewModel as OpenLicenseViewModel
import unnamed.ToolbarUtils
import unnamed.navigate
import unnamed.resetRotation

class OpenLicensePage : BaseListFragment(), MavericksView {
    private val viewModel: OpenLicenseViewModel by viewModel()
    /**
     * Built on first access and needs the fragment attached, because it and the toolbar it adds
     * both call requireContext.
     */
    private val rootView by lazy {
        LinearLayout(requireContext()).apply {
            resetRotation()
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(stateView.refreshLayout)
        }
    }
    private val toolbar by lazy {
        Toolbar(requireContext()).apply {
            ToolbarUtils.setupToolbar(
                this,
                getString(R.string.open_license_title),
                height = 50.dp,
                listener = { onBackPressedCompat() }
            )
        }
    }


    override fun applyBackground(lightMode: Boolean, userUpdate: Boolean) {
        super.applyBackground(lightMode, userUpdate)
        // Sets the back-arrow icon again after the base class applies the new background.
        ToolbarUtils.setupToolbar(toolbar, "", navIconRes = com.quaravex.prinevex.R.drawable.gy_arrow_back_ios_24px)
    }

    override fun initViews(rootView: View) {
        // Pull-to-refresh is off, so the list loads only once, through initData.
        stateView.refreshLayout.isEnabled = false
        recyclerView.addItemDecoration(DecorationItem(requireContext(), DecorationItem.VERTICAL))
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadData()
    }

    override fun loadData() {
        viewModel.loadLibraries()
    }

    override fun createController(): BaseEpoxyController =
        withState(viewModel) {
            // Emits no rows until canHandle accepts both the list and the request state.
            if (!canHandle(it.list, it.request)) return@withState

            it.list.forEach { bean ->
                add(OpenLicenseItemModel().apply {
                    // Epoxy keys rows by this id, so two libraries with the same name would get
                    // the same id.
                    id(bean.name)
                    title(bean)
                    name(lifecycleScope.throttleClick {
                        // Opens the library's page in the web view
                        navigate(
                            this@OpenLicensePage,
                            R.id.webViewFragment,
                            WebViewArgs(bean.name, url = bean.url)
                        )
                    })
                })
            }
        }

    /**
     * The first read of this property builds the lazy root view and its toolbar.
     */
    override val contentView: View get() = rootView

    /**
     * Mavericks calls this on each state change, so the rows always match the latest list.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }
}
