/*
 * Koin definition that wraps the scope's unqualified CollectApi binding in a new
 * CollectController. The definition parameters are unused.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters

internal object HttpClientProvider : Function2<RequestContext2, DefinitionParameters, CollectController> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): CollectController {
        return CollectController(p1.get(CollectApi::class))
    }
}
