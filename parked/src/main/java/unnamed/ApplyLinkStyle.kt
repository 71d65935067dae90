/*
 * When the state is not Loading and, with applyLink set, an index is selected, this starts
 * LskyLoadDataAction on the IO dispatcher with the chosen id, link style and flag.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApplyLinkStyle(
    private val applyLink: Boolean,
    private val viewModel: ImageSelectionViewModel,
    private val linkStyle: LinkStyle
): (LskyFlowState) -> Unit {
    // Does nothing while loading; with applyLink set, a selection is required.
    override fun invoke(state: LskyFlowState) {
        if (state.state !is Loading&&
            (!applyLink||state.selectedIndex!=-1)){
            // With applyLink off, the selected index is ignored and 1 is passed, so selectedIndex
            // -1 still proceeds.
            val selectedId = if (applyLink){
                state.selectedIndex
            } else {
                1
            }
            viewModel.launch(Dispatchers.IO) {
                LskyLoadDataAction(
                    viewModel, selectedId, linkStyle, applyLink).exc()
            }
        }
    }
}
