package unnamed

object PayjsApiFactory : Function2<Scope, ParametersHolder, PayRepository> {
  override fun invoke(scope: Scope, params: ParametersHolder): PayRepository {
    // Uses the client qualified "retrofit_payjs", separate from other named clients.
    val getRetrofit = scope.get<RetrofitClient>(named("retrofit_payjs"))
    return PayRepository(getRetrofit)
  }
}
