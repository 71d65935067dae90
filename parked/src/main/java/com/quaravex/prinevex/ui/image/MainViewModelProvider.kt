/*
 * Returns the MainViewModel from the parent activity's store, so all fragments in that activity
 * share one instance; the factory is the fragment's default.
 */
package com.quaravex.prinevex.ui.image

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.ui.main.MainViewModel

class MainViewModelProvider(private val fragment: Fragment) : () -> MainViewModel {
    override fun invoke(): MainViewModel {
        val factoryPromise = fragment.defaultViewModelProviderFactory
        // This throws if the fragment is not attached to an activity.
        val parentActivity = fragment.requireActivity()
        return ViewModelProvider(parentActivity.viewModelStore, factoryPromise).get(
            MainViewModel::class.java
        )
    }
}
