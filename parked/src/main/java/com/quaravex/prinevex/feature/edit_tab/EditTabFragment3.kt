/*
 * Builds a Launcher from a state factory. The view model class, host fragment and key class are
 * fixed at construction, and each invoke passes them to Options.launch with FeedState as the state
 * type.
 */
package com.quaravex.prinevex.feature.edit_tab

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import unnamed.Args
import unnamed.FeedState
import unnamed.Launcher
import unnamed.Options
import unnamed.Route
import unnamed.ViewModelStateFactory

class EditTabFragment3(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : Function1<ViewModelStateFactory, Launcher> {

    override fun invoke(factory: ViewModelStateFactory): Launcher {
        val viewModelJavaClass = viewModelClass.java
        // The fragment is used twice here: once through Args.of and once as the route's third
        // argument.
        val route = Route(fragment.R0(), Args.of(fragment), fragment)
        // the key is the class name; the flag before the factory keeps its default
        return Options.launch(
            viewModelJavaClass,
            FeedState::class.java,
            route,
            keyClass.java.name,
            initialStateFactory = factory
        )
    }
}
