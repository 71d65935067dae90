/*
 * Acts as a one-argument function object. Each call hands the supplied state factory to
 * ViewModelLocator.get, together with the CdkeysModel.State class, a FragmentModelContext built
 * from the held fragment and a key string, and returns the Launcher it yields.
 */
package com.quaravex.prinevex.feature.debug

import androidx.fragment.app.Fragment
import unnamed.CdkeysModel
import unnamed.ClassRef
import unnamed.ClassResolver
import unnamed.FragmentArgs
import unnamed.FragmentModelContext
import unnamed.FunctionBase
import unnamed.Launcher
import unnamed.Transformer2
import unnamed.ViewModelLocator
import unnamed.ViewModelStateFactory

/**
 * Builds the fragment's view model from the given state factory,
 * keyed by the name of the view model class.
 */
class DebugCdkeysPage3(
    @JvmField val viewModelClass: ClassRef,
    @JvmField val fragment: Fragment,
    @JvmField val keyClass: ClassRef,
) : FunctionBase<ViewModelStateFactory, Launcher>(1),
    Transformer2<ViewModelStateFactory, Launcher> {
    /**
     * Both class references are resolved again on every call. The key is the resolved keyClass's
     * name, and the context bundles the fragment's R0 result, its arguments and the fragment
     * itself.
     */
    override fun invoke(stateFactory: ViewModelStateFactory): Launcher = ViewModelLocator.get(
        ClassResolver.resolve(viewModelClass),
        CdkeysModel.State::class.java,
        FragmentModelContext(
            fragment.R0(),
            FragmentArgs.of(fragment),
            fragment
        ),
        ClassResolver.resolve(keyClass).name,
        initialStateFactory = stateFactory
    )
}
