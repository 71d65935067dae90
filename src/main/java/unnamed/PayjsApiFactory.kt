/*
 * Koin definition function that builds a PayRepository around the Retrofit instance bound under
 * "retrofit_payjs"; definition parameters are unused.
 */
package unnamed

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

object PayjsApiFactory : Function2<Scope, ParametersHolder, PayRepository> {
  override fun invoke(scope: Scope, params: ParametersHolder): PayRepository {
    val getRetrofit = scope.get<RetrofitClient>(named("retrofit_payjs"))
    // Each invocation constructs a new PayRepository.
    return PayRepository(getRetrofit)
  }
}
