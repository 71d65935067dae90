/*
 * Koin factory that builds a GooglePayRepository from the Retrofit instance registered under
 * "retrofit_googlepay"; it ignores any definition parameters, so the repository needs no
 * configuration from the caller.
 */
package unnamed

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient

object GooglePayServiceDefinition :
    Function2<RequestContext2, DefinitionParameters, GooglePayRepository> {
    override fun invoke(context: RequestContext2, parameters: DefinitionParameters): GooglePayRepository {
        val googlePayRetrofitClient: RetrofitClient = context.get(
            RetrofitClient::class, named("retrofit_googlepay"), null
        )
        return GooglePayRepository(googlePayRetrofitClient)
    }
}
