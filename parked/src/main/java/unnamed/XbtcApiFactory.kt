package unnamed

import okhttp3.OkHttpClient

/**
 * Builds the client over the OkHttpClient and call adapter factory already registered in the
 * scope.
 */
object XbtcApiFactory : Function2<Scope, ParametersHolder, RetrofitClient> {
  override fun invoke(scope: Scope, params: ParametersHolder): RetrofitClient {
    return RetrofitClient.Builder()
      .client(scope.get<OkHttpClient>())
      .baseUrl("http://api.service.example/")
      .addConverterFactory(ConverterFactory.create())
      .addCallAdapterFactory(scope.get<CallAdapters.Factory>())
      .build()
  }
}
