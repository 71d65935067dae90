package unnamed

internal object RetrofitBmobRepoProvider : Function2<RequestContext2, DefinitionParameters, BmobUserRepository> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): BmobUserRepository {
        // Each call returns a new BmobUserRepository around the named client.
        val client: RetrofitClient = p1.get(type = ClassKeys.of(RetrofitClient::class.java), bindName = KeyFactory.key("retrofit_bmob"))
        return BmobUserRepository(client)
    }
}
