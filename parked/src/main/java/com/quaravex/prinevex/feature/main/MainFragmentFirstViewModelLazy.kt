/*
 * Lazily supplies an UploadStatusViewModel scoped to fragment.R0()'s store, not the fragment's
 * own.
 */
package com.quaravex.prinevex.feature.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.UploadStatusViewModel

class MainFragmentFirstViewModelLazy(private val fragment: Fragment) : Function0<UploadStatusViewModel> {
    override fun invoke(): UploadStatusViewModel {
        // Reuses the stored instance; the first call builds one via its no-argument constructor.
        return ViewModelProvider(fragment.R0().viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            UploadStatusViewModel::class.java
        )
    }
}
