/*
 * Builds a Launcher for UploadHistoryState from a fragment, its arguments and two class checks,
 * once it is given a ViewModelStateFactory.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentInvokeLambda(val check: ValueCheck, val fragment: Fragment, val fallbackCheck: ValueCheck) :
    FunctionBase(1),
    Transformer2 {

    /**
     * The given factory supplies the initial state, and fallbackCheck contributes only its
     * resolved class name.
     */
    override fun invoke(stateFactory: ViewModelStateFactory): Launcher =
        LauncherFactory.create(
            ClassMapping.resolve(check),
            UploadHistoryState::class.java, Route(
                fragment.R0(),
                FragmentArguments.resolve(fragment),
                fragment
            ),
            ClassMapping.resolve(fallbackCheck).name,
            initialStateFactory = stateFactory
        )

}
