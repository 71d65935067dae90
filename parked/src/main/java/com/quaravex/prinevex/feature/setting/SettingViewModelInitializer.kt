/*
 * Fetches MainViewModel from the host activity's view model store through a ViewModelLookup built
 * with an InstanceFactory, on every invoke.
 */
package com.quaravex.prinevex.feature.setting

import androidx.fragment.app.Fragment
import unnamed.FunctionBase
import unnamed.Function0
import unnamed.MainViewModel
import unnamed.ViewModel
import unnamed.ViewModelLookup

class SettingViewModelInitializer(
    private val fragment: Fragment
) : FunctionBase(0), Function0<ViewModel?> {

    override fun invoke(): ViewModel {
        // requireActivity throws when the fragment is detached, so invoke only while it is
        // attached.
        val owner = fragment.requireActivity()
        val factory = ViewModelLookup.InstanceFactory()
        // Activity-scoped view model shared with the host activity.
        return ViewModelLookup(owner.viewModelStore, factory).get(MainViewModel::class.java)
    }
}
