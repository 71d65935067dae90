/*
 * Builds a view model for the fragment from a zi0 argument, using three fields fixed at
 * construction. The typed invoke takes a provider from mj0, the Java class of viewModelClass and
 * an mz context made from the fragment. It passes them, with CloudSettingState's class and a
 * string key, to one mj0 call and returns that result. The untyped invoke only casts and forwards.
 */
package com.quaravex.prinevex.feature.cloud

import androidx.fragment.app.Fragment
import unnamed.CloudSettingState
import unnamed.gj0
import unnamed.ic0
import unnamed.mj0
import unnamed.mz
import unnamed.ui0
import unnamed.va0
import unnamed.xa0
import unnamed.yz
import unnamed.zi0

/**
 * keyViewModelClass is read only to form the string key in the final call, separately from
 * viewModelClass, so the two need not be the same class.
 */
class `CloudSettingDialogFragment$3`(
    @JvmField val viewModelClass: xa0,
    @JvmField val fragment: Fragment,
    @JvmField val keyViewModelClass: xa0
) : ic0(1), yz {
    // Gets the fragment's view model, keyed by the view model's class name.
    fun invoke(p1: zi0): gj0 {
        val provider = mj0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb
        val viewModelJavaClass = va0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(viewModelClass)
        // The context combines the result of fragment.R0(), a value ui0 derives from the fragment,
        // and the fragment itself.
        val viewModelContext = mz(
            fragment.R0(),
            ui0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(fragment),
            fragment,
            null, null, 24, null
        )
        // The key is the Java class name of keyViewModelClass, not of viewModelClass, and p1 is
        // the only input that changes between calls.
        return mj0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
            provider,
            viewModelJavaClass,
            CloudSettingState::class.java,
            viewModelContext,
            va0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(keyViewModelClass).name,
            false,
            p1,
            16,
            null
        )
    }

    override fun invoke(p1: Any?): Any? {
        // An argument that is not a zi0, null included, makes the cast throw before any view model
        // work starts.
        return invoke(p1 as zi0)
    }
}
