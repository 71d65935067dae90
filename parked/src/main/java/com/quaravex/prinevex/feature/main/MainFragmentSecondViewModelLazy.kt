/*
 * Lazily supplies a MainViewModel from fragment.R0()'s store, so callers sharing that store share
 * one instance.
 */
package com.quaravex.prinevex.feature.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.MainViewModel

class MainFragmentSecondViewModelLazy(private val fragment: Fragment) : Function0<MainViewModel> {
    override fun invoke(): MainViewModel {
        // NewInstanceFactory requires a public no-argument constructor.
        return ViewModelProvider(fragment.R0().viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            MainViewModel::class.java
        )
    }
}
