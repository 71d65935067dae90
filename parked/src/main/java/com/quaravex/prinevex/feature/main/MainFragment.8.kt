package com.quaravex.prinevex.feature.main

import androidx.fragment.app.viewModels
import unnamed.BulkCopyDialogFragment
import unnamed.PrimeViewModel
import unnamed.BaseFragment

// The lines of MainFragment not in the build yet: PrimeViewModel, getSender and
// BulkCopyDialogFragment are not in the build.
class MainFragment:BaseFragment() {
    /**
     * Scoped to this fragment and created lazily the first time viewModel is read.
     */
    private val dataViewModelLazy = viewModels<PrimeViewModel>()
    val viewModel: PrimeViewModel
        get() = dataViewModelLazy.value

    private fun sendInput(input: String) {
        getSender().send(input)
    }

    private fun openPicker() {
        showDialog(BulkCopyDialogFragment())
    }
}
