/*
 * Reducer that first hands the result to the view model, then folds it into the previous state.
 */
package unnamed

class RefreshDataLambda(
    private val viewModel: MultiCloudViewModel,
) : Function2<MultiCloudState, Resource<List<MultiConfig>>, MultiCloudState> {
    override fun invoke(
        prev: MultiCloudState,
        result: Resource<List<MultiConfig>>,
    ): MultiCloudState {
        viewModel.applyResult(result = result, allowRetryOnTransient = false)
        // Null data becomes an empty entry list.
        return prev.buildEntryState(
            current = result.data.orEmpty(),
            resource = result,
        )
    }
}
