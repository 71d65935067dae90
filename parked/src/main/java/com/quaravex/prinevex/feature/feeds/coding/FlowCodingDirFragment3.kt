/*
 * Supplies the GiteeViewModel kept in the host activity's ViewModelStore, so fragments of one
 * activity share an instance created by NewInstanceFactory.
 */
package com.quaravex.prinevex.feature.feeds.coding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.GiteeViewModel

class GiteeViewModelDelegate(val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // requireActivity throws when the fragment is detached, so invoke only while attached.
        val activity = fragment.requireActivity()
        val factory = ViewModelProvider.NewInstanceFactory()
        return ViewModelProvider(activity.viewModelStore, factory)[GiteeViewModel::class.java]
    }
}
