package com.quaravex.prinevex.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.UserRegistry
import unnamed.BaseListFragment
import unnamed.MainViewModel

class ProfileSettingFragment : BaseListFragment() {
    private val viewModel: ProfileSettingVM by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    override fun getPageState(): PageState<*, *> {
        return viewModel.viewModelState
    }

    override fun initViews(rootView: View) {
        // Pull-to-refresh is off, so this page refreshes only through initData.
        refreshLayout.isEnabled = false
    }

    override fun initObserver() {
    }

    override fun loadData() {
        getPageState().refresh()
    }

    override fun initData(savedInstanceState: Bundle?) {
        launchCoroutine {
            showLoading(true)
            // Reload the signed-in user before the page is refreshed
            val (user: IHUser?, state: State) = mainViewModel.fetchUser(UserRegistry.objectId)
            if (!state.isSuccess) {
                // A canceled fetch returns here, skipping both showLoading(false) and loadData, so
                // the page is neither unblocked nor refreshed.
                if (state.isCanceled) return@launchCoroutine
                // On failure the message is shown, but the page still refreshes below with
                // whatever user data is already held.
                showMessage(state.message)
            } else if (user != null) {
                mainViewModel.updateUser(user, false)
            }
            showLoading(false)
            loadData()
        }
    }
}
