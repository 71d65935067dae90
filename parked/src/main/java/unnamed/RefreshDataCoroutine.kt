/*
 * Loads all configs; a single non-default config is verified and updated, then returned converted.
 */
package unnamed

internal suspend fun refreshDataCoroutine(viewModel: MultiCloudViewModel): List<MultiConfig> {
    val aliveCover = viewModel.loadAllConfigsFrom()
    // Empty, multiple or default-only lists return unchanged.
    if (aliveCover.size != 1 || aliveCover.first().isDefault) {
        return aliveCover
    }

    viewModel.verifyCloudEntryFrom(aliveCover.first().id)
    viewModel.updateConfigFrom(aliveCover.first())
    return aliveCover.map { it.convert() }
}
