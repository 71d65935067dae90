package com.quaravex.prinevex.feature.webview

import androidx.fragment.app.Fragment
import unnamed.MainViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MainViewModelProvider(val fragment: Fragment): Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val sp: ViewModelStoreOwner = fragment.requireActivity()
        val factory = ViewModelProvider.NewInstanceFactory()
        // The store comes from the owner requireActivity() returns rather than from the fragment directly.
        val provider = ViewModelProvider(sp.viewModelStore, factory)
        return provider.get(MainViewModel::class.java)
    }
}
