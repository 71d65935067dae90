/*
 * Resolves a SecurityService on demand: each call gets the scope for the stored component
 * callbacks and asks it for the service.
 */
package com.quaravex.prinevex.feature.debug

import android.content.ComponentCallbacks
import unnamed.Function0
import unnamed.FunctionBase
import unnamed.SecurityService
import unnamed.ServiceLocator
import unnamed.ValueProvider

class DebugPage3(
	val callbacks: ComponentCallbacks,
	val valueProvider: ValueProvider,
	val parameters: Function0<Any>
) : FunctionBase<SecurityService>(0), Function0<SecurityService> {
	override operator fun invoke(): SecurityService {
		// The value provider and parameters are forwarded unchanged.
		return ServiceLocator.getScope(callbacks).get(SecurityService::class, valueProvider, parameters)
	}
}
