package unnamed

internal object RetrofitRruuServiceProvider : Function2<RequestContext2, DefinitionParameters, ServiceProvider> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): ServiceProvider {
        // Only provider here using "retrofit_rruu"; the key must match its registration.
        val client: RetrofitClient = p1.get(type = ClassKeys.of(RetrofitClient::class.java), bindName = KeyFactory.key("retrofit_rruu"))
        return ServiceProvider(client)
    }
}
