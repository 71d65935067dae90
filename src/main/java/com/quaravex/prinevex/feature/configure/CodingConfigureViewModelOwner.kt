/*
 * Fetches MainViewModel from the host activity's store, so fragments of one activity share one
 * instance.
 */
package com.quaravex.prinevex.feature.configure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.MainViewModel

class CodingConfigureViewModelOwner(private val fragment: Fragment) : () -> ViewModel {
    /**
     * Call only while the fragment is attached, because requireActivity throws otherwise.
     */
    override fun invoke(): ViewModel = ViewModelProvider(
        fragment.requireActivity().viewModelStore,
        ViewModelProvider.NewInstanceFactory()
    ).get(MainViewModel::class.java)
}
