/*
 * Builds the next state by passing the incoming task resource to currentState.withTasks.
 */
package unnamed

// 预上传任务的Reducer
object PreuploadTasksReducer : (PreuploadState, Resource<List<PreuploadModel>>) -> PreuploadState {
    override fun invoke(currentState: PreuploadState, tasks: Resource<List<PreuploadModel>>):
            PreuploadState {
        return currentState.withTasks(tasks)
    }

}
