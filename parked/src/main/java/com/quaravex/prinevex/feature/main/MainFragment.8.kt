package com.quaravex.prinevex.feature.main

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import kotlinx.coroutines.delay
import unnamed.BulkCopyDialogFragment
import unnamed.MainViewModel
import unnamed.PrimeViewModel
import unnamed.ReCreatePageEvent
import unnamed.BaseFragment
import unnamed.navigate

class MainFragment:BaseFragment() {
    /**
     * Scoped to this fragment and created lazily the first time viewModel is read.
     */
    private val dataViewModelLazy = viewModels<PrimeViewModel>()
    /**
     * Scoped to the host activity, so every fragment in that activity shares this instance.
     */
    private val sharedModel = activityViewModels<MainViewModel>()
    val viewModel: PrimeViewModel
        get() = dataViewModelLazy.value
    val sharedViewModel: MainViewModel
        get() = sharedModel.value
    private fun launchViewCreatedTask(event: ReCreatePageEvent) {
        launchCoroutine {
            // 延迟 300 毫秒后再跳转
            delay(300)
            navigate(this@MainFragment,event.first,event.second)
        }
    }

    private fun sendInput(input: String) {
        getSender().send()
    }

    private fun openPicker() {
        showDialog(BulkCopyDialogFragment())
    }
}
