package unnamed

class CdkeyLoadLambda(
    private val refresh: Boolean,
    private val viewModel: DebugCdkeyViewModel,
) : (DebugCdkeyViewModel.ListState) -> Unit {
    override fun invoke(it: DebugCdkeyViewModel.ListState) {
        // A refresh starts again at the first page; otherwise the page after the current one is loaded.
        val nextPage = if (refresh) 0 else it.loadedPage + 1
        // Each page asks for 50 keys; a null result becomes an empty list, and the handler
        // receives nextPage.
        viewModel.launch(
            loader = {
                viewModel.api.getCdKeys(nextPage, 50).first ?: emptyList()
            },
            onSuccess = LoadResultLambda(viewModel, refresh, nextPage)::invoke
        )
    }
}
