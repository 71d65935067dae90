/*
 * Yields a state copy whose task list drops the given model.
 */
package unnamed

class RemoveUploadItemReducer(private val model: PreuploadModel) : (PreuploadState) -> PreuploadState {

    override fun invoke(currentState: PreuploadState): PreuploadState {
        val list = currentState.tasks.toMutableList()
        // Only the first equal entry is removed; with no match the list stays as it was.
        list.remove(model)
        val newTasks = list
        return currentState.copy(
            tasks = newTasks
        )
    }

}
