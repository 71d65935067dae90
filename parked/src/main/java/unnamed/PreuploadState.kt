package unnamed

/**
 * State of the preupload screen: the pending request and the current list of models.
 */
data class PreuploadState(
    val request: Resource<List<PreuploadModel>> = Idle,
    val models: List<PreuploadModel> = emptyList(),
) : BaseState() {

    /**
     * Merges the request's result into the current list and numbers the items from 1.
     * While loading with items already present, the state is kept as it is.
     */
    fun reindex(request: Resource<List<PreuploadModel>>): PreuploadState {
        // The Loading request is dropped, so existing items stay shown unchanged.
        if (request is Loading && models.isNotEmpty()) return copy()

        // A request with no result merges an empty list; numbering restarts at 1 each call.
        val list = ListUtils.merge(models, request.getOrNull() ?: emptyList())
            .mapIndexed { i, model -> model.create(index = i + 1) }
        return copy(
            request = request,
            models = list,
        )
    }
}
