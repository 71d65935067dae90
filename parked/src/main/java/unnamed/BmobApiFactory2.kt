package unnamed

object BmobApiFactory2 : (RequestContext2, DefinitionParameters) -> UploadRepository {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): UploadRepository {
    // Uses the client qualified "retrofit_bmob"; passed parameters are ignored.
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, Qualifiers.named("retrofit_bmob"), null)
    return UploadRepository(retrofitClient)
  }
}
