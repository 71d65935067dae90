/*
 * Koin definition that builds a BmobUserRepository around a Retrofit client resolved from the
 * scope. The definition parameters are ignored.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

internal object RetrofitBmobRepoProvider : Function2<RequestContext2, DefinitionParameters, BmobUserRepository> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): BmobUserRepository {
        // The "retrofit_bmob" qualifier selects that Retrofit binding; null supplies no
        // parameters.
        val client: RetrofitClient = p1.get(RetrofitClient::class, named("retrofit_bmob"), null)
        return BmobUserRepository(client)
    }
}
