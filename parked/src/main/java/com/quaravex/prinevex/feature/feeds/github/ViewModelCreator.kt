/*
 * Supplies a ViewModelType from the viewModelStore of fragment.R0(), fetching it through a new
 * ViewModelProvider on each call.
 */
package com.quaravex.prinevex.feature.feeds.github

import androidx.fragment.app.Fragment
import unnamed.ViewModelProvider
import unnamed.ViewModelType
import unnamed.ViewModel

class ViewModelCreator(
    private val fragment: Fragment,
) : () -> ViewModel {
    override fun invoke() =
        ViewModelProvider(fragment.R0().viewModelStore, ViewModelProvider.ViewModelFactory()).get(ViewModelType::class.java)
}
