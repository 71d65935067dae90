/*
 * Tracks in-memory bulk upload groups, merging each task update into its group and dropping the
 * group once all its tasks finish.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask

object BulkTaskRegistry {
    val bulkTasks = mutableListOf<BulkUploadTask>()
    fun findOrCreate(task: UploadTask): Pair<Boolean, BulkUploadTask?> {
        val bulkTask = bulkTasks.find { it.id == task.bulkId } ?: return Pair(false, null)
        val updatedBulkTask =
            bulkTask.copy(tasks = bulkTask.tasks.map { if (it.id == task.id) task else it })
        bulkTasks.remove(bulkTask)
        // state "4": task finished
        val isDone = updatedBulkTask.tasks.all { it.state == "4" }
        if (!isDone) bulkTasks.add(updatedBulkTask)
        // First: whether a group matched; second: the finished group, else null.
        return Pair(true, updatedBulkTask.takeIf { isDone })
    }
}
