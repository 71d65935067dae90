/*
 * Supplies a MainViewModel on demand from the view model store of the owner returned by R0().
 */
package com.quaravex.prinevex.feature.setting.link

import androidx.fragment.app.Fragment
import unnamed.Function0
import unnamed.FunctionBase
import unnamed.MainViewModel
import unnamed.ViewModel
import unnamed.ViewModelProvider
import unnamed.ViewModelStoreOwner

/** Gets the [MainViewModel] from the view model store of the fragment's owner. */
class LinkSettingFragment4(@JvmField val fragment: Fragment) : FunctionBase(0), Function0<ViewModel> {
	override fun invoke(): ViewModel {
		val owner: ViewModelStoreOwner = fragment.R0()
		// NewInstanceFactory constructs MainViewModel only when the store holds none yet; later
		// calls return the stored instance.
		val factory = ViewModelProvider.NewInstanceFactory()
		return ViewModelProvider(owner.viewModelStore, factory).get(MainViewModel::class.java)
	}
}
