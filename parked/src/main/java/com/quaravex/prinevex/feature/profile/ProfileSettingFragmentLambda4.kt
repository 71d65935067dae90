/*
 * Supplies a ViewModelType from the view model store of fragment.R0(), so repeated calls on one
 * store reuse the cached instance.
 */
package com.quaravex.prinevex.feature.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewModelType

class ProfileSettingFragmentLambda4(val fragment: Fragment) : Function0<ViewModel> {
    override fun invoke(): ViewModel =
        ViewModelProvider(
            fragment.R0().viewModelStore,
            ViewModelProvider.NewInstanceFactory(),
        ).get(ViewModelType::class.java)
}
