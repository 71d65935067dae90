package unnamed

data class BackupState(
    val request: Resource2<List<StoreDefaults>> = RequestDefaults.defaultRequest,
    val list: List<StoreDefaults> = emptyList()
) : BaseState() {
    /**
     * Any other request replaces the list with its items, and null items leave it empty.
     */
    fun withRequest(request: Resource2<out List<StoreDefaults>>): BackupState {
        // While loading with items already present, keep the current state unchanged
        return if (request is Resource2.Loading && list.isNotEmpty()) {
            copy()
        } else copy(
            request = request, list = request.items() ?: emptyList()
        )
    }
}
