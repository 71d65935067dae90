/*
 * Wraps one fixed Gitee configuration as Koin definition parameters, so the object can serve
 * wherever a parameters factory is expected.
 */
package unnamed

import com.quaravex.prinevex.persistence.GiteeConfiguration
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class GiteeClientProvider (private val configuration: GiteeConfiguration) : () -> DefinitionParameters {

    override fun invoke(): DefinitionParameters {
        return parametersOf(configuration)
    }
}
