/*
 * Gets the SharedViewModel from R0()'s view model store, so every caller using the same store gets
 * one shared instance.
 */
package com.quaravex.prinevex.feature.configure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.SharedViewModel

fun Fragment.OwnerViewModelProducer(): ViewModel {
    // NewInstanceFactory creates the instance through its no-argument constructor.
    return ViewModelProvider(R0().viewModelStore, ViewModelProvider.NewInstanceFactory())[SharedViewModel::class.java]
}
