/*
 * Produces a new state whose images omit every entry with an excluded id.
 */
package unnamed

/** Remove multiple ids from [FlowGithubState.images] */
class ExcludeIdsFunction(private val excludeIds: Array<String>) :
    (FlowGithubState) -> FlowGithubState {

    override fun invoke(state: FlowGithubState): FlowGithubState {
        // Copies the list first, so the original state's image list stays untouched.
        val images = state.images.toMutableList().apply { removeAll { it.id in excludeIds } }

        return state.copy(images = images)
    }

}
