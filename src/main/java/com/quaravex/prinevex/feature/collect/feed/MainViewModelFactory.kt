/*
 * Returns the MainViewModel held in the fragment's activity view model store.
 */
package com.quaravex.prinevex.feature.collect.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.MainViewModel

class MainViewModelFactory(private val fragment: Fragment) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The view model is scoped to the hosting activity.
        val activity = fragment.requireActivity()
        // NewInstanceFactory creates the instance through its no-argument constructor, so
        // MainViewModel needs one.
        val factory = ViewModelProvider.NewInstanceFactory()
        // Later calls return the stored instance while that store lives.
        return ViewModelProvider(activity.viewModelStore, factory).get(MainViewModel::class.java)
    }
}
