package unnamed

object BmobClientFactory : (RequestContext2, DefinitionParameters) -> LskyRepository {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): LskyRepository {
    // Uses the client qualified "retrofit_bmob"; passed parameters are ignored.
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, Qualifiers.named("retrofit_bmob"), null)
    return LskyRepository(retrofitClient)
  }
}
