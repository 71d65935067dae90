/*
 * Lazily supplies the LoginViewModel tied to the owner's ViewModel store, configured with the
 * "mail" argument.
 */
package com.quaravex.prinevex.feature.login

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.LoginViewModel
import unnamed.ViewModel
import unnamed.ViewModelOwner
import unnamed.ViewModelProvider

internal class LoginMailViewModelProducer(private val owner: ViewModelOwner) :
    FunctionBase<ViewModel>(0), Function0<ViewModel> {
    public override fun invoke(): ViewModel {
        // A new factory is built on every invocation.
        val factory = LoginViewModel.LoginViewModelFactory("mail")
        // The owner's store, not this object, decides whether an existing instance is reused or
        // the factory is asked for one.
        val provider = ViewModelProvider(owner.viewModelStore, factory)
        return provider.get(LoginViewModel::class.java)
    }
}
