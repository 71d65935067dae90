// Replaces the maker's unpublished com.toolkit.core library: an Epoxy controller built from a Mavericks view model's state.
package com.toolkit.core.mvrx.epoxy

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.withState

/**
 * An Epoxy controller whose models are built by [buildModels] from [viewModel]'s current state
 * each time a model build is requested (the screen requests one when the state changes).
 */
fun <S : MavericksState, VM : MavericksViewModel<S>> simpleController(
    viewModel: VM,
    buildModels: EpoxyController.(state: S) -> Unit,
): EpoxyController = object : EpoxyController() {
    override fun buildModels() {
        withState(viewModel) { state -> buildModels(state) }
    }
}
