/*
 * Turns a ViewModelStateFactory into a Launcher by wrapping the fragment's activity, its Args and
 * the fragment itself in a FragmentContext, then passing that to Options.launch with
 * UploadingState as the state type.
 */
package com.quaravex.prinevex.feature.uploading

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import unnamed.Args
import unnamed.FragmentContext
import unnamed.Launcher
import unnamed.Options
import unnamed.UploadingState
import unnamed.ViewModelStateFactory

class UploadingLauncherInitializer(
    private val viewModelFactoryCollector: KClass<*>,
    private val viewModelCollector: Fragment,
    private val defaultViewModel: KClass<*>
) : (ViewModelStateFactory) -> Launcher {

    override fun invoke(
        contextStateFactory: ViewModelStateFactory
    ): Launcher {
        // The Java class of viewModelFactoryCollector is the first argument Options.launch
        // receives.
        val viewModelClass = viewModelFactoryCollector.java
        // requireActivity throws if viewModelCollector is not attached, so invoke must run after
        // attachment.
        val context = FragmentContext(
            viewModelCollector.requireActivity(),
            Args.of(viewModelCollector),
            viewModelCollector
        )
        // The class name is used as the key; the flag before the state factory keeps its default.
        return Options.launch(
            viewModelClass,
            UploadingState::class.java,
            context,
            defaultViewModel.java.name,
            initialStateFactory = contextStateFactory
        )
    }
}
