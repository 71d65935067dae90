/*
 * Koin definition that builds an AppConfigRepository around a Retrofit client resolved from the
 * scope. The definition parameters are ignored.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

internal object RetrofitBmobClientProvider : Function2<RequestContext2, DefinitionParameters, AppConfigRepository> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): AppConfigRepository {
        // Only the Retrofit binding qualified as "retrofit_bmob" is used; null passes no
        // parameters to it.
        val client: RetrofitClient = p1.get(RetrofitClient::class, named("retrofit_bmob"), null)
        return AppConfigRepository(client)
    }
}
