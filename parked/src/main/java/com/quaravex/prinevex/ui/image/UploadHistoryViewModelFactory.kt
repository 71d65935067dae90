/*
 * Gets or creates the MvRx view model for upload-history state through a FragmentViewModelContext,
 * keyed by a class name. It then subscribes the fragment so that each state change calls
 * postInvalidate.
 */
package com.quaravex.prinevex.ui.image

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class UploadHistoryViewModelFactory(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<UploadHistoryState>>,
    private val keyClass: KClass<*>
) : (
) -> BaseMvRxViewModel<UploadHistoryState> {
    override fun invoke(): BaseMvRxViewModel<UploadHistoryState> {
        // The key is keyClass's name, so calls that pass the same key class get the same stored
        // view model.
        val viewModel = MvRxViewModelProvider.get(
            viewModelClass.java,
            UploadHistoryState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            keyClass.java.name
        )
        // The fragment is the subscription owner and is cast to MvRxView, which it must implement.
        viewModel.subscribe(fragment) {
            (fragment as MvRxView).postInvalidate()
        }
        return viewModel
    }
}
