/*
 * Koin definition function that assembles a Retrofit client from the scope's OkHttpClient and call
 * adapter factory, with Moshi JSON conversion and a fixed base URL.
 */
package unnamed

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.CallAdapter as CallAdapters
import retrofit2.Retrofit as RetrofitClient
import retrofit2.converter.moshi.MoshiConverterFactory as ConverterFactory

object XbtcApiFactory : Function2<Scope, ParametersHolder, RetrofitClient> {
  override fun invoke(scope: Scope, params: ParametersHolder): RetrofitClient {
    // Each call builds a new Retrofit; the base URL ends with a slash, which Retrofit requires.
    return RetrofitClient.Builder()
      .client(scope.get<OkHttpClient>())
      .baseUrl("http://api.service.example/")
      .addConverterFactory(ConverterFactory.create())
      .addCallAdapterFactory(scope.get<CallAdapters.Factory>())
      .build()
  }
}
