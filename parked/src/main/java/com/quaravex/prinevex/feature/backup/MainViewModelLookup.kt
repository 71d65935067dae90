/*
 * Returns the MainViewModel kept in the view-model store of whatever the fragment's R0 returns,
 * creating it on the first request.
 */
package com.quaravex.prinevex.feature.backup

import androidx.fragment.app.Fragment
import unnamed.Function0
import unnamed.FunctionBase
import unnamed.MainViewModel
import unnamed.ViewModel
import unnamed.ViewModelProvider

class MainViewModelLookup(
    private val fragment: Fragment,
) : FunctionBase(0),
    Function0<ViewModel> {
        override fun invoke(): ViewModel {
            val owner = fragment.R0()
            // NewInstanceFactory uses the no-argument constructor, so MainViewModel needs one.
            val owner2 = ViewModelProvider.NewInstanceFactory()
            val provider = ViewModelProvider(owner.viewModelStore, owner2)
            return provider.get(MainViewModel::class.java)
        }
    }
