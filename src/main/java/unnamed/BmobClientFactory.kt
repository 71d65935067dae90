/*
 * Koin definition function that builds a LskyRepository from the Retrofit instance registered
 * under the "retrofit_bmob" qualifier; the definition parameters are not used.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

object BmobClientFactory : (RequestContext2, DefinitionParameters) -> LskyRepository {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): LskyRepository {
    // The null argument resolves the Retrofit instance without passing parameters.
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, named("retrofit_bmob"), null)
    return LskyRepository(retrofitClient)
  }
}
