/*
 * Shows the backup settings as a list of text and switch rows built from the view model state, and
 * runs push, pull and WebDAV connection checks from those rows. onRefresh is the central path: the
 * first data load, loadData, each finished push or pull, and each switch click or change all go
 * through it. When a saved sync config exists, onRefresh tests the connection. When none exists,
 * it queries a remote WebDAV entry, stores it in BackupRegistry and refreshes again. Results reach
 * the user through showMessage and the loading indicator, and state changes rebuild the list via
 * invalidate.
 */
package com.quaravex.prinevex.feature.backup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.fragmentViewModel
import com.quaravex.prinevex.R
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.airbnb.mvrx.MavericksView
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BackupViewModel
import unnamed.BaseListFragment
import android.util.Log as Logger
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick
import unnamed.BackupConfigLoader
import unnamed.ConfigRestoredEvent
import unnamed.LiveEventBusCore as LiveEventBus
import unnamed.MainViewModel
import unnamed.SwitchModel as SwitchPreferenceModel
import unnamed.SwitchTextPreference as SwitchPreference
import unnamed.TextModel as TextPreferenceModel
import unnamed.TextPreference
import unnamed.VipEvent
import unnamed.createToolbar
import unnamed.navigate
import kotlin.lazy as lazyValue

class BackupDialogFragment: BaseListFragment(), MavericksView {

    /**
     * Fragment-scoped state that feeds the list controller and performs the backup network calls.
     */
    private val viewModel: BackupViewModel by fragmentViewModel()

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with the activity rather
     * than owned by this fragment; a successful pull resets and refreshes it.
     */
    private val presenter: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    /**
     * Built lazily on first use by contentView or applyBackground; its navigation action presses
     * back on the activity.
     */
    private val toolbar by lazyValue {
        createToolbar(R.string.backup_setting) {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Message observation is set up before the first refresh so messages produced by that refresh
     * are shown.
     */
    override fun initData(bundle: Bundle?) {
        observeResults(viewModel.message)
        onRefresh()
    }

    /**
     * Row items are rebuilt first, then the saved config is validated to choose between testing it
     * and fetching a new one.
     */
    fun onRefresh() {
        viewModel.buildSyncConfigItems()
        BackupConfigLoader.validate()
        if (BackupConfigLoader.hasSyncConfig){
            launch {
                val sCon = viewModel.checkConnection()
                // Code 0 clears the WebDAV config, marks the state not running and uploads; code 1
                // marks it running and shows the success text with the returned message; any other
                // code does nothing.
                when (sCon.code) {
                    0 -> {
                        viewModel.clearWebdavConfig()
                        viewModel.setRunning(false)
                        viewModel.uploadWebdav()
                    }
                    1 -> {
                        viewModel.setRunning(true)
                        val wdvS = getString(R.string.connect_test_successful, sCon.msg)
                        showMessage(wdvS, false)
                    }
                }
            }

        } else {
            viewModel.setRunning(true)
            launch {
                setLoading(true)
                //更新本地webDav
                val result = viewModel.queryWebdav()
                val data = result.first
                val state = result.second
                if (state.isLoading) {
                    setLoading(false)
                    return@launch
                }
                // Only the first result is used; a failed or empty query leaves the registry
                // untouched and just hides the loading indicator.
                if(state.isSuccess && data != null && data.results.isNotEmpty()){
                    val webdav = data.results.first()
                    BackupRegistry.buWebdavAccount = webdav.account
                    BackupRegistry.buWebdavBaseUrl = webdav.url
                    BackupRegistry.buWebdavPwd = webdav.pwd
                    BackupRegistry.buEncryptRule = "YOUR_BACKUP_ENCRYPT_RULE"

                    // Runs the whole refresh again with the account, URL and password just stored.
                    onRefresh()

                }
                setLoading(false)

            }
        }
    }

    override fun applyBackground(animate: Boolean, darkMode: Boolean) {
        super.applyBackground(animate, darkMode)
        // Removing item id 1 before adding it again keeps a single menu entry when the background
        // is applied more than once.
        toolbar.menu.removeItem(1)
        toolbar.menu.add(0, 1, 0, getString(R.string.what_can_be_done)).setShowAsActionFlags(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        ).setOnMenuItemClickListener {
            navigate(
                this,
                R.id.webViewFragment,
                WebViewArgs(
                    getString(R.string.what_can_be_done),
                    url = "https://guide.example/backup"
                )
            )

            // Returning true marks the menu click as consumed.
            true
        }
    }

    /**
     * On success the shared main view model is reset and refreshed, and a restore event is posted
     * for other listeners; the list refresh and the VIP event are posted in both outcomes.
     */
    fun performPull() {
        launch {
            setLoading(true)
            val result = viewModel.pullCloudConfigs()
            setLoading(false)
            Logger.d("BackupDialogFragment", "success msg = ${result.msg}")
            if(result.isSuccess){
                val wdvS = getString(R.string.remote_sync_end_msg, result.msg)
                showMessage(wdvS, false)
                setLoading(false)
                presenter.reset()
                presenter.refresh()
                LiveEventBus.instance.post(ConfigRestoredEvent())
            } else {
                showMessage(result.msg, false)
            }
            onRefresh()
            LiveEventBus.instance.post(VipEvent())
        }
    }

    /**
     * A result that is still loading returns with no message and no refresh; otherwise the outcome
     * is shown and onRefresh runs.
     */
    fun performPush() {
        launch {
            setLoading(true)
            val result = viewModel.pushCloudConfigs()
            if (result.isLoading) {
                setLoading(false)
                return@launch
            }
            setLoading(false)
            if(result.isSuccess){
                showMessage(getString(R.string.push_msg))
            } else {
                showMessage(result.msg, false)
            }
            onRefresh()
        }

    }

    override fun initViews(view: View) {
        // Pull-to-refresh is disabled, so refreshes come only from the onRefresh callers in this
        // class.
        refreshLayout.isEnabled = false
    }

    fun autoRefresh(): Boolean = false

    override fun invalidate() {
        // Called when the view state changes, so the list models are rebuilt from the current
        // state.
        controller.requestModelBuild()
    }

    override fun loadData() = onRefresh()

    override fun createController(): BaseEpoxyController =
        simpleController(viewModel) { state ->

            state.list.forEach { item ->
                when (item) {
                    is TextPreference -> {
                        add(TextPreferenceModel().apply {
                            // The row name is used as the model id, so two rows with the same name
                            // would share an id.
                            id(item.name)
                            model(item)
                            clickListener(lifecycleScope.throttleClick {
                                // Push and pull rows run their job; the WebDAV rows open their input dialogs.
                                if (item.name == getString(R.string.ID_BACKUP_UPDATE_WEBDAV_TIME)) performPush()
                                else if (item.name == getString(R.string.ID_BACKUP_PULL_CLOUD_CONFIGURATION)) performPull()
                                else BackupItemClickListener(item, this@BackupDialogFragment)(it)
                            })
                        })
                    }

                    is SwitchPreference -> {
                        add(SwitchPreferenceModel().apply {
                            id(item.name)
                            model(item)
                            // Tapping a switch row only triggers a refresh; the checked value is
                            // handled separately below.
                            clickListener(lifecycleScope.throttleClick {
                                onRefresh()
                            })
                            onCheckedChangeListener { _, isChecked ->
                                if (item.name == getString(R.string.auto_backup)) {
                                    BackupRegistry.buAutoEnable = isChecked
                                }
                                onRefresh()
                            }
                        })
                    }
                }
            }

        }

    /**
     * The root view stacks the toolbar above the refresh layout, both inside a vertical layout
     * that fills its parent.
     */
    override val contentView: LinearLayout by lazyValue {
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

    companion object
}
