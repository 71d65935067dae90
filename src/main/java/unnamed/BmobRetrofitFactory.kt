/*
 * Koin definition function that builds a ChevretoUploader from the Retrofit instance registered
 * under the "retrofit_bmob" qualifier; its definition parameters are ignored.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

object BmobRetrofitFactory : (RequestContext2, DefinitionParameters) -> ChevretoUploader {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): ChevretoUploader {
    // The null argument resolves the Retrofit instance without passing parameters.
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, named("retrofit_bmob"), null)
    return ChevretoUploader(retrofitClient)
  }
}
