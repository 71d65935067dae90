/*
 * Builds an SmmsViewModel for Koin by resolving the Retrofit client bound under the
 * "retrofit_bmob" qualifier from the invoking scope.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

internal object RetrofitBmobApiProvider : Function2<RequestContext2, DefinitionParameters, SmmsViewModel> {
    /**
     * p2 is never read, and the client lookup passes no definition parameters.
     */
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): SmmsViewModel {
        // Uses the "retrofit_bmob" client, not "retrofit_rruu"; the names select different
        // bindings.
        val client: RetrofitClient = p1.get(RetrofitClient::class, named("retrofit_bmob"), null)
        return SmmsViewModel(client)
    }
}
