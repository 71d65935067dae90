/*
 * Returns a state copy in which every task's inner upload task carries the same new path.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask

class UpdateUploadPathReducer(private val path: String) : (PreuploadState) -> PreuploadState {

    override fun invoke(currentState: PreuploadState): PreuploadState {
        // Both the wrapper and its inner task are copied, so the objects in the old state stay
        // unchanged.
        val newTasks = currentState.tasks.map { it.copy(
            task = it.task.copy(
                path = path
            )
        ) }
        return currentState.copy(
            tasks = newTasks
        )
    }


}
