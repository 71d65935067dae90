package com.quaravex.prinevex.feature.backup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.fragmentViewModel
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BackupConfigLoader
import unnamed.BackupViewModel
import unnamed.BaseListFragment
import unnamed.ConfigRestoredEvent
import unnamed.LiveEventBus
import unnamed.Logger
import unnamed.MainViewModel
import unnamed.NavigationHelper
import unnamed.SwitchPreference
import unnamed.SwitchPreferenceModel
import unnamed.TextPreference
import unnamed.TextPreferenceModel
import unnamed.ToolbarFactory
import unnamed.VipEvent
import unnamed.hideLoading
import unnamed.lazyValue
import unnamed.throttleClick

/**
 * Backup settings list: lets the user push or pull cloud configs and switch auto backup, with a
 * toolbar above the list.
 */
class BackupDialogFragment: BaseListFragment() {

    private val viewModel: BackupViewModel by fragmentViewModel()

    private val presenter: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    private val toolbar by lazyValue {
        ToolbarFactory.create(this, R.string.backup_setting, 0) {
            requireActivity().onBackPressed()
        }
    }

    override fun initData(bundle: Bundle?) {
        observeResults(viewModel.message)
        onRefresh()
    }

    override fun onRefresh() {
        viewModel.buildSyncConfigItems()
        BackupConfigLoader.validate()
        if (BackupConfigLoader.hasSyncConfig){
            launchCoroutine {
                val sCon = viewModel.checkConnection()
                // Codes other than 0 and 1 leave the state unchanged and show nothing.
                when (sCon.code) {
                    0 -> {
                        // Code 0 clears the stored WebDAV config, marks the backup as not running
                        // and uploads again.
                        viewModel.clearWebdavConfig()
                        viewModel.setRunning(false)
                        viewModel.uploadWebdav()
                    }
                    1 -> {
                        viewModel.setRunning(true)
                        val wdvS = getString(R.string.connect_test_successful, sCon.message)
                        showMessage(wdvS, false)
                    }
                }
            }

        } else {
            viewModel.setRunning(true)
            launchCoroutine {
                setLoading(true)
                //更新本地webDav
                val result = viewModel.queryWebdav()
                val data = result.data
                val state = result.state
                // While the query is still loading, the registry is left as it is and no retry
                // happens here.
                if (state.isLoading) {
                    setLoading(false)
                    return@launchCoroutine
                }
                // Only the first result is stored; an empty or failed query leaves the registry
                // unchanged.
                if(state.isSuccess && data != null && data.results.isNotEmpty()){
                    val webdav = data.results.first()
                    BackupRegistry.buWebdavAccount = webdav.account
                    BackupRegistry.buWebdavBaseUrl = webdav.baseUrl
                    BackupRegistry.buWebdavPwd = webdav.password
                    BackupRegistry.buEncryptRule = "YOUR_ENCRYPT_RULE"

                    // This runs again so that validate() sees the stored account and takes the
                    // connection-check branch.
                    onRefresh()

                }
                setLoading(false)

            }
        }
    }

    override fun applyBackground(animate: Boolean, darkMode: Boolean) {
        super.applyBackground(animate, darkMode)
        // Item 1 is removed before it is added again, so repeated calls keep only one menu item.
        toolbar.menu.removeItem(1)
        toolbar.menu.add(0, 1, 0, getString(R.string.what_can_be_done)).setShowAsActionFlags(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        ).setOnMenuItemClickListener {
            NavigationHelper.navigate<WebViewArgs>(
                this,
                R.id.action_common_to_webview,
                WebViewArgs(
                    getString(R.string.what_can_be_done),
                    url = "https://guide.example/backup"
                )
            )

            true
        }
    }

    fun performPull() {
        launchCoroutine {
            setLoading(true)
            val result = viewModel.pullCloudConfigs()
            setLoading(false)
            Logger.d("BackupDialogFragment", "success msg = ${result.message}")
            if(result.isSuccess){
                val wdvS = getString(R.string.remote_sync_end_msg, result.message)
                showMessage(wdvS, false)
                hideLoading()
                // The reset comes before the refresh, so the main view model reloads from the
                // restored config.
                presenter.reset()
                presenter.refresh()
                LiveEventBus.get().post(ConfigRestoredEvent())
            } else {
                showMessage(result.message, false)
            }
            // Runs after both success and failure, and the VipEvent is always posted.
            onRefresh()
            LiveEventBus.get().post(VipEvent())
        }
    }

    fun performPush() {
        launchCoroutine {
            setLoading(true)
            val result = viewModel.pushCloudConfigs()
            // A push that is still loading ends here with no message and no refresh.
            if (result.isLoading) {
                setLoading(false)
                return@launchCoroutine
            }
            setLoading(false)
            if(result.isSuccess){
                showMessage(getString(R.string.push_msg))
            } else {
                showMessage(result.message, false)
            }
            onRefresh()
        }

    }

    override fun initView(view: View) {
        // Pull-to-refresh is off and autoRefresh() is false, so the onRefresh() in initData is the
        // only load at start.
        swipeRefreshLayout.isEnabled = false
    }

    override fun autoRefresh(): Boolean = false

    override val epoxyController: BaseEpoxyController
        get() = simpleController(viewModel) { state ->

            state.items.forEach { item ->
                when (item) {
                    is TextPreference -> {
                        add(TextPreferenceModel().apply {
                            // Titles are used as model ids, so every item needs a distinct title.
                            id(item.title)
                            bind(item)
                            onClick(recyclerView.throttleClick {
                                // Any text item whose title is not backup_push starts a pull.
                                if (item.title == getString(R.string.backup_push)) performPush() else performPull()
                            })
                        })
                    }

                    is SwitchPreference -> {
                        add(SwitchPreferenceModel().apply {
                            id(item.title)
                            bind(item)
                            onClick(recyclerView.throttleClick {
                                onRefresh()
                            })
                            // Only the auto_backup switch is saved; every toggle refreshes.
                            onToggle { _, isChecked ->
                                if (item.title == getString(R.string.auto_backup)) {
                                    BackupRegistry.buAutoEnable = isChecked
                                }
                                onRefresh()
                            }
                        })
                    }
                }
            }

        }

    override val contentView: LinearLayout by lazyValue {
        LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(swipeRefreshLayout)
        }
    }

    companion object
}
