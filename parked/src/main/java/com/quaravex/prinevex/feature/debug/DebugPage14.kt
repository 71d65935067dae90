/*
 * Builds definition parameters from the configuration that CodingConfiguration.createCurrentConfig
 * returns, fetched again on every invocation.
 */
package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.persistence.CodingConfiguration
import unnamed.DefinitionParameters
import unnamed.Function0
import unnamed.FunctionBase
import unnamed.argumentsOf

object DebugPage14 : FunctionBase<DefinitionParameters>(0), Function0<DefinitionParameters> {
	override operator fun invoke(): DefinitionParameters {
		// That configuration is the only argument passed to argumentsOf.
		return argumentsOf(CodingConfiguration.createCurrentConfig())
	}
}
