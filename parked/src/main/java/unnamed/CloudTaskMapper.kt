/*
 * Returns a copy of the preupload state in which every model's task is pointed at one cloud
 * target; fields other than models are kept as they are.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud

class CloudTaskMapper(private val cloud: XbtcCloud, private val text: String) : Transformer2<PreuploadState, PreuploadState>  {
    override operator fun invoke(state: PreuploadState): PreuploadState {
        return state.copy(
            models = state.models.map {
                it.copy(
                    task = it.task.copy(platform = cloud.name, url = cloud.url, token = cloud.token, path = text)
                )
            }
        )
    }
}
