/*
 * Wraps a stored GitHub configuration as a no-argument function that builds DefinitionParameters
 * through DefinitionParametersFactory on each call.
 */
package unnamed

import com.quaravex.prinevex.persistence.GithubConfiguration

class GithubConfigSupplier(val configuration: GithubConfiguration) : () -> DefinitionParameters {
    override fun invoke(): DefinitionParameters {
        return DefinitionParametersFactory.create(configuration)
    }
}
