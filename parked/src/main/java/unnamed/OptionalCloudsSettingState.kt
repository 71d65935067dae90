package unnamed

data class OptionalCloudsSettingState(
    val request: Resource2<List<OptionCloudModel>> = Resource2.Idle,
    val list: List<OptionCloudModel> = listOf()
) : BaseState() {
    fun withRequest(request: Resource2<List<OptionCloudModel>>): OptionalCloudsSettingState {
        // Any non-loading result, or loading before a list exists, replaces the list; null data
        // empties it.
        return if (request !is Resource2.Loading || list.isEmpty()) {
            copy(request = request, list = request.data ?: listOf())
        } else {
            // keep the current state while loading if a list is already shown
            copy()
        }
    }
}
