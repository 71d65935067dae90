/*
 * Returns the ViewModelType held in the viewModelStore of fragment.R0(), which the plain
 * NewInstanceFactory creates on the first request and the store returns afterwards.
 */
package com.quaravex.prinevex.feature.feeds.github

import androidx.fragment.app.Fragment
import unnamed.Function0
import unnamed.LambdaBase
import unnamed.ViewModel
import unnamed.ViewModelProvider
import unnamed.ViewModelType

class FlowGithubViewModelFactory(
  private val fragment: Fragment
):
  Function0<ViewModel>,
  LambdaBase<ViewModel?>(0) {
  override fun invoke(): ViewModel {
    val vm = fragment.R0()
    return ViewModelProvider(vm.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(ViewModelType::class.java)
  }
}
