/*
 * Returns a copy of the preupload state in which every model's task takes the chosen platform's
 * settings as its hosting type.
 */
package unnamed

class TaskListMapper(private val platform: PlatformCatalog.Platform) : Transformer2<PreuploadState, PreuploadState>  {
    override operator fun invoke(state: PreuploadState): PreuploadState {
        return state.copy(
            models = state.models.map {
                it.copy(
                    task = it.task.copy(hostingType = platform.settings)
                )
            }
        )
    }
}
