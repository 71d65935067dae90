/*
 * Each invoke builds a Launcher from the view model registry, typed to SettingState, passing along
 * the optional initial state factory. The model class is resolved from valueCheck, and the context
 * bundles the fragment's activity, its arguments and the fragment itself.
 */
package com.quaravex.prinevex.feature.setting

import androidx.fragment.app.Fragment
import unnamed.ClassResolver
import unnamed.FragmentArgs
import unnamed.FragmentContext
import unnamed.FunctionBase
import unnamed.Launcher
import unnamed.SettingState
import unnamed.Transformer2
import unnamed.ValueCheck
import unnamed.ViewModelRegistry
import unnamed.ViewModelStateFactory

class SettingLauncherFactory(
    private val valueCheck: ValueCheck,
    private val fragment: Fragment,
    private val resolverCheck: ValueCheck
) : FunctionBase(1), Transformer2<ViewModelStateFactory?, Launcher?> {
    override fun invoke(stateFactory: ViewModelStateFactory?): Launcher {
        val viewModelClass = ClassResolver.toJavaClass(valueCheck)
        // requireActivity throws if the fragment is not attached, so invoke only after attachment.
        val context = FragmentContext(fragment.requireActivity(), FragmentArgs.of(fragment), fragment)
        // The key is the class name of resolverCheck; the existing-model flag keeps its default.
        return ViewModelRegistry.get(
            viewModelClass,
            SettingState::class.java,
            context,
            ClassResolver.toJavaClass(resolverCheck).name,
            initialStateFactory = stateFactory
        )
    }
}
