/*
 * Turns a ViewModelStateFactory into a Launcher by resolving both wrapped expressions and passing
 * them to Options.create, along with a Route built from the fragment.
 */
package com.quaravex.prinevex.feature.setting.link

import androidx.fragment.app.Fragment
import unnamed.Args
import unnamed.ClassResolver
import unnamed.ExpressionWrapper
import unnamed.FunctionBase
import unnamed.Launcher
import unnamed.Options
import unnamed.Route
import unnamed.SettingState
import unnamed.Transformer2
import unnamed.ViewModelStateFactory

/**
 * Creates the view model of class [wrapper] with [SettingState] for [fragment],
 * keyed by the class name of [otherWrapper].
 */
class LinkSettingFragment3(@JvmField val wrapper: ExpressionWrapper, @JvmField val fragment: Fragment, @JvmField val otherWrapper: ExpressionWrapper) : FunctionBase(1),
	Transformer2<ViewModelStateFactory, Launcher> {
	/**
	 * Nothing is cached: every call resolves both wrappers again and builds a new Route.
	 */
	override fun invoke(factory: ViewModelStateFactory): Launcher {
		val options = Options
		val resolvedClass = ClassResolver.resolve(wrapper)
		val route = Route(fragment.R0(), Args.of(fragment), fragment)
		// Only the name of the class resolved from otherWrapper is used, and the caller's factory
		// is passed through as received.
		return options.create(
			resolvedClass,
			SettingState::class.java,
			route,
			ClassResolver.resolve(otherWrapper).name,
			false,
			factory
		)
	}
}
