/*
 * Fetches MainViewModel from the host activity's viewModelStore, through a ViewModelLookup with
 * DefaultFactory, each time it is invoked.
 */
package com.quaravex.prinevex.feature.uploading

import androidx.fragment.app.Fragment
import unnamed.BaseViewModel
import unnamed.MainViewModel
import unnamed.ViewModelLookup

class MainViewModelInitializer(private val fragment: Fragment) : () -> BaseViewModel {

    override fun invoke(): BaseViewModel {
        // requireActivity throws if the fragment is not attached, so call invoke only after
        // attachment.
        return ViewModelLookup(
            fragment.requireActivity().viewModelStore,
            ViewModelLookup.DefaultFactory()
        ).get(MainViewModel::class.java)
    }
}
