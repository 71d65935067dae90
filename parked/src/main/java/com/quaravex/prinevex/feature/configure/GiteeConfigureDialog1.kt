package com.quaravex.prinevex.feature.configure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.MainViewModel

// Builds the MainViewModel from the view-model store of the owner that the fragment's R0() returns.
class GiteeConfigureViewModelProducer(
    private val fragment: Fragment
) : () -> MainViewModel {
    /**
     * NewInstanceFactory needs a public no-argument constructor; each call on the same store
     * returns one shared instance.
     */
    override fun invoke(): MainViewModel =
        ViewModelProvider(fragment.R0().viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(MainViewModel::class.java)
}
