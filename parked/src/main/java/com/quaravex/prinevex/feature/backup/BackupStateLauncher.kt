/*
 * Builds a Launcher for BackupState from a view-model state factory. It resolves a class from each
 * of two ValueCheck wrappers, packs the fragment's R0 result, its arguments and the second wrapper
 * into a Route, and passes them all to Options.create.
 */
package com.quaravex.prinevex.feature.backup

import androidx.fragment.app.Fragment
import unnamed.Args
import unnamed.BackupState
import unnamed.ClassResolver
import unnamed.FunctionBase
import unnamed.Launcher
import unnamed.Options
import unnamed.Route
import unnamed.Transformer2
import unnamed.ValueCheck
import unnamed.ViewModelStateFactory

class BackupStateLauncher(
    private val firstWrapper: ValueCheck,
    private val fragment: Fragment,
    private val secondWrapper: ValueCheck,
) : FunctionBase(1),
    Transformer2<ViewModelStateFactory, Launcher> {
        override fun invoke(stateFactory: ViewModelStateFactory): Launcher {
            val options = Options
            val c = ClassResolver.resolve(firstWrapper)
            val route =
                Route(
                    fragment.R0(),
                    Args.of(fragment),
                    secondWrapper,
                )
            // The class resolved from the second wrapper supplies its name as the name argument,
            // while the first wrapper's class goes first.
            val name = ClassResolver.resolve(secondWrapper).name
            // The fifth parameter keeps its default value
            return options.create(c, BackupState::class.java, route, name, initialStateFactory = stateFactory)
        }
    }
