/*
 * Each action wraps a FeedState transform and hands it to runFilterTask. Opening a cloud attaches
 * it to CloudTracker and posts TabChangedEvent with 2L before its transform runs. Closing runs the
 * transform first, then attaches the cloud and posts with 1L.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud

class CloudImageTask(initialState: FeedState) :
    BaseViewModel2<FeedState>(initialState) {

    fun handleItem(item: EditTab) = runFilterTask(HandleItemTransform(item))
    fun applyFilter(filter: Boolean) { runFilterTask(ApplyFilterTransform(filter)) }

    /**
     * Unlike the other actions, loadRange issues its range transform from inside updateState, so
     * it runs in that update's scope.
     */
    fun loadRange(start: Int, end: Int) = updateState {
        runFilterTask(RangeTransform(start, end))
    }
    fun postStateUpdate() = updateState {
        // a load that is still running is not started again
        if (it.loading is Loading) return@updateState
        EditDataLoadCoroutine(null).execute(reducer = EditDataReducer)
    }
    fun deleteItem(item: EditTab) {
        runFilterTask(FolderUploadTransform(item))
    }

    fun openCloud(cloud: XbtcCloud) {
        CloudTracker.attachCloud(cloud)
        Dispatcher.post(TabChangedEvent(cloud, 2L))
        runFilterTask(OpenCloudTransform(cloud))
    }
    fun closeCloud(cloud: XbtcCloud) {
        runFilterTask(CloseCloudTransform(cloud))
        CloudTracker.attachCloud(cloud)
        Dispatcher.post(TabChangedEvent(cloud, 1L))
    }
}
