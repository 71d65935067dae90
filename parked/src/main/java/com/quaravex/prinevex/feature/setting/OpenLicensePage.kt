package com.quaravex.prinevex.feature.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.prinevex.feature.webview.WebViewArgs
import unnamed.BaseListFragment
import unnamed.Dimens
import unnamed.DecorationItem
import unnamed.OpenLicenseItemModel
import unnamed.OpenLicenseViewModel
import unnamed.asName
import unnamed.navigate
import unnamed.resetRotation
import unnamed.setup
import unnamed.setupToolbar
import unnamed.viewModel
import unnamed.withState

class OpenLicensePage : BaseListFragment() {
    private val viewModel: OpenLicenseViewModel by viewModel()
    /**
     * Built on first use, which needs an attached context for requireContext.
     */
    private val rootView by lazy {
        LinearLayout(requireContext()).apply {
            resetRotation()
            orientation = LinearLayout.VERTICAL
            // The toolbar is added before the state view so it sits above the content in the
            // vertical layout.
            addView(toolbar)
            addView(stateView.view)
        }
    }
    private val toolbar by lazy {
        Toolbar(requireContext()).apply {
            setup(
                getString(2131821061),
                paddingTop = Dimens.value(50),
                backCallback = { onBackPressedCompat() }
            )
        }
    }


    override fun applyBackground(lightMode: Boolean, userUpdate: Boolean) {
        super.applyBackground(lightMode, userUpdate)
        // Restyles the toolbar after the base class applies the new background, so it follows
        // light and dark mode changes.
        toolbar.setupToolbar()
    }

    override fun initViews(rootView: View) {
        stateView.view.isEnabled = false
        recyclerView.addItemDecoration(DecorationItem(requireContext()))
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadData()
    }

    override fun loadData() {
        viewModel.load()
    }

    override fun createController(): BaseEpoxyController =
        withState(viewModel) {
            // While the state view shows loading or an error, no license rows are built.
            if (stateView.isShowing(this, it.isLoading, it.error)) return@withState

            it.items().forEach { bean ->
                add(OpenLicenseItemModel().apply {
                    // Rows are keyed by the bean's id so Epoxy can match them across rebuilds.
                    id(bean.id())
                    title(bean)
                    name(recyclerView.asName {
                        // Opens the library's page in the web view
                        this@OpenLicensePage.navigate(
                            2131297004,
                            WebViewArgs(bean.url(), title = bean.title())
                        )
                    })
                })
            }
        }

    override fun getContentView(): View = rootView
}
