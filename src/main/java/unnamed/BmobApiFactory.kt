/*
 * Koin definition function that builds a CollectApi around the Retrofit instance bound under the
 * "retrofit_bmob" qualifier, ignoring definition parameters.
 */
package unnamed

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

object BmobApiFactory : Function2<Scope, ParametersHolder, CollectApi> {
  override fun invoke(scope: Scope, params: ParametersHolder): CollectApi {
    // Koin throws if the scope has no Retrofit bound under this qualifier.
    val getRetrofit = scope.get<RetrofitClient>(named("retrofit_bmob"))
    return CollectApi(getRetrofit)
  }
}
