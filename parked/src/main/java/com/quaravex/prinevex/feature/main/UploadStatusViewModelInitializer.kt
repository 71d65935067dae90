/*
 * Resolves an UploadStatusViewModel from the owner's ViewModelStore through a no-argument
 * function, so it can be fetched lazily.
 */
package com.quaravex.prinevex.feature.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.UploadStatusViewModel

internal class UploadStatusViewModelInitializer(
    private val viewModelStoreOwner: ViewModelStoreOwner
) : Function0<ViewModel> {
    /**
     * Only the first call for this owner constructs it; later calls return the stored instance.
     */
    override fun invoke(): ViewModel =
        ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            NewInstanceFactory(),
        )[UploadStatusViewModel::class.java]
}
