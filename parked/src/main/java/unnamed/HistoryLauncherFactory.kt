/*
 * Builds a Launcher for HelloImgState from the given ViewModelStateFactory, passing the class
 * resolved from the first ValueCheck, a Route built around the fragment, and the name of the class
 * resolved from the second ValueCheck.
 */
package unnamed

import androidx.fragment.app.Fragment

class HistoryLauncherFactory(
    @JvmField val valueCheck: ValueCheck,
    @JvmField val fragment: Fragment,
    @JvmField val secondValueCheck: ValueCheck,
) : Lambda<Launcher>(1), Function1<ViewModelStateFactory, Launcher> {
    override fun invoke(stateFactory: ViewModelStateFactory): Launcher {
        return Options.create(
            ClassResolver.resolve(valueCheck),
            HelloImgState::class.java,
            Route(
                fragment.R0(),
                RouteHelper.wrap(fragment),
                fragment,
            ),
            ClassResolver.resolve(secondValueCheck).name,
            stateFactory = stateFactory,
        )
    }
}
