package unnamed

internal object HttpClientProvider : Function2<RequestContext2, DefinitionParameters, CollectController> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): CollectController {
        // CollectApi is resolved by type alone, with no binding name.
        return CollectController(p1.get(type = ClassKeys.of(CollectApi::class.java)))
    }
}
