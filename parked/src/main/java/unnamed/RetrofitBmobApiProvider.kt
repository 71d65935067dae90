package unnamed

internal object RetrofitBmobApiProvider : Function2<RequestContext2, DefinitionParameters, SmmsViewModel> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): SmmsViewModel {
        // Uses the "retrofit_bmob" client, not "retrofit_rruu"; the names select different
        // bindings.
        val client: RetrofitClient = p1.get(type = ClassKeys.of(RetrofitClient::class.java), bindName = KeyFactory.key("retrofit_bmob"))
        return SmmsViewModel(client)
    }
}
