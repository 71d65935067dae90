/*
 * Turns the initial-state factory it is handed into a Mavericks view model of the described class,
 * with FlowCodingState as the state type. The view model context is built from the fragment, the
 * fragment's R0() result and the fragment's arguments.
 */
package com.quaravex.prinevex.feature.feeds.coding

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksViewModel
import unnamed.ClassRefs
import unnamed.FlowCodingState
import unnamed.ViewModelDescriptor
import unnamed.ViewModelFactory
import unnamed.ViewModelParams
import unnamed.ViewModelState
import unnamed.ViewModelStates

// Creates the view model, keyed by the id of the fragment's argument.
class FlowCodingViewModelFactory(
  private val fragment: Fragment, private val viewModelClass: ViewModelDescriptor,
  private val codingFragment: FlowCodingFragment,
) : (ViewModelState) -> MavericksViewModel<*> {

  override fun invoke(stateFactory: ViewModelState): MavericksViewModel<*> {
    // Two fragments feed this call: fragment supplies the context and arguments, while
    // codingFragment supplies the id used as the key.
    return ViewModelStates.create(
      viewModelClass = ClassRefs.javaClassOf(viewModelClass),
      stateClass = FlowCodingState::class.java,
      viewModelContext = ViewModelParams(
        fragment.R0(),
        ViewModelFactory.argsOf(fragment),
        fragment,
      ),
      key = FlowCodingFragment.argOf(codingFragment).id,
      initialStateFactory = stateFactory,
    )
  }
}
