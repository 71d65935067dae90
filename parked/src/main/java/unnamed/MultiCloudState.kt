package unnamed

/**
 * Both fields have defaults, so MultiCloudState() builds the starting state.
 */
data class MultiCloudState(
    val list: List<MultiConfig> = ListDefaults.defaultList(),
    val async: Resource<List<MultiConfig>> = AsyncDefaults.defaultAsync,
) : BaseState()
