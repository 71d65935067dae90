/*
 * Koin definition that builds a ServiceProvider around a Retrofit client resolved from the scope.
 * The definition parameters are ignored.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

internal object RetrofitRruuServiceProvider : Function2<RequestContext2, DefinitionParameters, ServiceProvider> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): ServiceProvider {
        // The "retrofit_rruu" qualifier selects a different Retrofit binding from the
        // "retrofit_bmob" one that the repositories use.
        val client: RetrofitClient = p1.get(RetrofitClient::class, named("retrofit_rruu"), null)
        return ServiceProvider(client)
    }
}
