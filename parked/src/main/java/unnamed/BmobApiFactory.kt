package unnamed

object BmobApiFactory : Function2<Scope, ParametersHolder, CollectApi> {
  override fun invoke(scope: Scope, params: ParametersHolder): CollectApi {
    // Uses the client qualified "retrofit_bmob", separate from other named clients.
    val getRetrofit = scope.get<RetrofitClient>(named("retrofit_bmob"))
    return CollectApi(getRetrofit)
  }
}
