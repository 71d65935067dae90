/*
 * Wraps the model from HelloRegistry.toModel() in a parameter set, building it afresh on each
 * invoke.
 */
package unnamed

import com.quaravex.prinevex.persistence.HelloRegistry
import kotlin.Function0
import unnamed.ParameterSet
import unnamed.ParameterSets

object HelloModelProvider : Function0<ParameterSet> {
    override fun invoke() = ParameterSets.of(HelloRegistry.toModel())
}
