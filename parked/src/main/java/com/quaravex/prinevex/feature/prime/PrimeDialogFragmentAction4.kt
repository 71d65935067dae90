/*
 * A no-argument callable: each invoke builds a provider from the owner's view model store and a
 * fresh factory, then returns that provider's PrimeViewModel.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.LambdaBase
import unnamed.PrimeViewModel
import unnamed.ViewModel
import unnamed.ViewModelOwner
import unnamed.ViewModelProvider

class PrimeDialogFragmentAction4(val owner: ViewModelOwner) :
    LambdaBase(0), Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val factory = ViewModelProvider.ViewModelFactory()
        val provider = ViewModelProvider(owner.viewModelStore, factory)
        return provider.get(PrimeViewModel::class.java)
    }
}
