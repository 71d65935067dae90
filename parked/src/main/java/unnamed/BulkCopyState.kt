package unnamed

internal data class BulkCopyState(
    val request: Resource<List<BulkCopyModel>> = Uninitialized,
    val list: List<BulkCopyModel> = emptyList(),
) : BaseState() {

    // While loading, a list that is already shown stays as it is.
    fun withRequest(resource: Resource<List<BulkCopyModel>>): BulkCopyState =
        if (resource is Resource.Loading && list.isNotEmpty())
            /**
             * The request is kept as well, so this Loading never replaces it while items show.
             */
            copy()
        else
            copy(request = resource, list = resource.data ?: emptyList())
}
