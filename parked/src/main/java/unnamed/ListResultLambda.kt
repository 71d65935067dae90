/*
 * Folds a loaded config list into the previous state; null data becomes an empty entry list.
 */
package unnamed

object ListResultLambda : Function2<MultiCloudState, Resource<List<MultiConfig>>, MultiCloudState> {
    override fun invoke(
        prev: MultiCloudState,
        result: Resource<List<MultiConfig>>,
    ): MultiCloudState =
        prev.buildEntryState(
            current = result.data.orEmpty(),
            resource = result,
        )
}
