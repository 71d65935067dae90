package unnamed

internal object RetrofitBmobServiceProvider : Function2<RequestContext2, DefinitionParameters, QiniuUploadRepository> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): QiniuUploadRepository {
        // The name must match the one this RetrofitClient was bound under.
        val client: RetrofitClient = p1.get(type = ClassKeys.of(RetrofitClient::class.java), bindName = KeyFactory.key("retrofit_bmob"))
        return QiniuUploadRepository(client)
    }
}
