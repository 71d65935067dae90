/*
 * Returns the MainViewModel held in the host activity's store, so every fragment of that activity
 * gets the same instance.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import androidx.fragment.app.Fragment
import unnamed.FunctionBase
import unnamed.Function0
import unnamed.MainViewModel
import unnamed.ViewModel
import unnamed.ViewModelProvider
import unnamed.ViewModelStoreOwner

class LskyFlowRootFragment3(private val fragment: Fragment) : FunctionBase(0), Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The activity's store is used rather than the fragment's, and this throws if the fragment
        // is detached.
        val owner: ViewModelStoreOwner = fragment.requireActivity()
        val factory = ViewModelProvider.NewInstanceFactory()
        return ViewModelProvider(owner.getViewModelStore(), factory).get(
            MainViewModel::class.java
        )
    }
}
