/*
 * Builds an UploadRepository around a Retrofit client looked up in a Koin scope, with a function
 * type that lets it stand in as a definition lambda.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

object BmobApiFactory2 : (RequestContext2, DefinitionParameters) -> UploadRepository {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): UploadRepository {
    // Uses the client qualified "retrofit_bmob"; passed parameters are ignored.
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, named("retrofit_bmob"), null)
    // Each invocation constructs a new repository.
    return UploadRepository(retrofitClient)
  }
}
