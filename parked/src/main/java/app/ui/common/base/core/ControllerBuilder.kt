/*
 * Makes a BaseEpoxyController for a fragment: each build pass reads the view model's current state
 * and passes it to the caller's builder, which runs with ModelController as its receiver.
 */
package app.ui.common.base.core

import app.lib.list.ModelController
import app.lib.list.StateAccess

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.mvrx.MvRxState
import com.quaravex.prinevex.ui.base.BaseEpoxyController
import com.quaravex.prinevex.ui.base.BaseViewModel

inline fun <S : MvRxState, A : BaseViewModel<S>> Fragment.buildController(
        model: A,
        lookup: GridLayoutManager.SpanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup(),
        crossinline builder: ModelController.(state: S) -> Unit): BaseEpoxyController {
    // Builder must be crossinline because it is called inside this lambda, which is not inlined.
    return BaseEpoxyController(lookup) {
        // Skip building while the fragment has no view or is being removed
        if (this@buildController.view == null || this@buildController.isRemoving) return@BaseEpoxyController
        // The state comes from StateAccess.withState, so builder receives the model's state at
        // this build pass.
        StateAccess.withState(model) { state ->
            builder(state)
        }
    }
}
