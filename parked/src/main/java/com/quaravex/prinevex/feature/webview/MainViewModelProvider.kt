package com.quaravex.prinevex.feature.webview

import androidx.fragment.app.Fragment
import unnamed.MainViewModel
import unnamed.ViewModel
import unnamed.ViewModelProvider
import unnamed.ViewModelStoreOwner

class MainViewModelProvider(val fragment: Fragment): Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val sp: ViewModelStoreOwner = fragment.R0()
        val factory = ViewModelProvider.NewInstanceFactory()
        // The store comes from the owner R0() returns rather than from the fragment directly.
        val provider = ViewModelProvider(sp.viewModelStore, factory)
        return provider.get(MainViewModel::class.java)
    }
}
