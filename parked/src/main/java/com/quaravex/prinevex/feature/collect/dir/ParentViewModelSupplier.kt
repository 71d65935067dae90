/*
 * Supplies a shared LiveEventHolder from the view model store of the owner that fragment.d()
 * returns, throwing when that owner is null.
 */
package com.quaravex.prinevex.feature.collect.dir

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.LiveEventHolder

/**
 * Supplies the [LiveEventHolder] kept in the view model store of the parent of [fragment].
 */
class ParentViewModelSupplier(val fragment: Fragment) :
  Function0<ViewModel> {

  override fun invoke(): ViewModel {
    val owner = fragment.d()
    return if (owner == null) {
      throw IllegalArgumentException(
        "There is no parent fragment" +
          " for ${fragment.javaClass.simpleName}!"
      )
    } else {
      // The factory creates a holder only if the store lacks one; otherwise the stored instance is
      // returned, so callers sharing this owner share it.
      val factory = ViewModelProvider.NewInstanceFactory()
      ViewModelProvider(owner.viewModelStore, factory).get(LiveEventHolder::class.java)
    }
  }
}
