/*
 * Supplies a MainViewModel from the host activity's ViewModelStore, so fragments of one activity
 * share one instance.
 */
package com.quaravex.prinevex.feature.configure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.MainViewModel

class MainViewModelLazy(private val fragment: Fragment) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // requireActivity throws if the fragment is not attached, so invoke only after attachment.
        val owner = fragment.requireActivity()
        // NewInstanceFactory needs a no-argument constructor on MainViewModel.
        val factory = ViewModelProvider.NewInstanceFactory()
        return ViewModelProvider(owner.viewModelStore, factory).get(MainViewModel::class.java)
    }
}
