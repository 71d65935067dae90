/*
 * Builds definition parameters on each call by converting the cloud registry's model into
 * parameters.
 */
package unnamed

import com.quaravex.prinevex.persistence.UCloudRegistry
import unnamed.DefinitionParameters
import unnamed.toParameters

object CloudModelProvider : () -> DefinitionParameters {

	override operator fun invoke(): DefinitionParameters {
		return UCloudRegistry.toModel().toParameters()
	}

}
