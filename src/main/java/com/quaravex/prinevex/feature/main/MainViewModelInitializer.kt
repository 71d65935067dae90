/*
 * Resolves a MainViewModel from the owner's ViewModelStore through a no-argument function, so it
 * can be fetched lazily.
 */
package com.quaravex.prinevex.feature.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.MainViewModel

internal class MainViewModelInitializer(
    private val viewModelStoreOwner: ViewModelStoreOwner
) : Function0<ViewModel> {
    /**
     * NewInstanceFactory needs a no-argument constructor; repeat calls reuse the stored instance.
     */
    override fun invoke(): ViewModel =
        ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            NewInstanceFactory(),
        )[MainViewModel::class.java]
}
