/*
 * Produces the next flow state: a copy of the current one whose image list is the constructor's
 * list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

/**
 * 返回把图片列表换成 [images] 的新状态。
 */
class HistoryStateUpdater(private val images: List<ImageModel>):(LskyFlowState) -> LskyFlowState {
    override fun invoke(state: LskyFlowState): LskyFlowState {
        return  state.copy(images =  images)
    }
}
