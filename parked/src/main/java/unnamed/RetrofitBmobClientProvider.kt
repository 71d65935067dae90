package unnamed

internal object RetrofitBmobClientProvider : Function2<RequestContext2, DefinitionParameters, AppConfigRepository> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): AppConfigRepository {
        // Same named client as the other Bmob providers; p2 is never read.
        val client: RetrofitClient = p1.get(type = ClassKeys.of(RetrofitClient::class.java), bindName = KeyFactory.key("retrofit_bmob"))
        return AppConfigRepository(client)
    }
}
