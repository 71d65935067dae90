/*
 * A login view model keyed by a type string, with a factory that injects that string at
 * construction.
 */
package com.quaravex.prinevex.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.core.BaseViewModel

// Created reflectively by ArgViewModelFactory with the login type.
class LoginViewModel(loginType: String) : BaseViewModel() {
    companion object;

    class ArgViewModelFactory(
        val loginType: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The requested class needs a constructor taking one String, or getDeclaredConstructor
            // throws NoSuchMethodException.
            return modelClass.getDeclaredConstructor(loginType::class.java).newInstance(loginType)
        }
    }
}
