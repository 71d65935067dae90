package unnamed

object BmobRetrofitFactory : (RequestContext2, DefinitionParameters) -> ChevretoUploader {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): ChevretoUploader {
    // Uses the client qualified "retrofit_bmob"; passed parameters are ignored.
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, Qualifiers.named("retrofit_bmob"), null)
    return ChevretoUploader(retrofitClient)
  }
}
