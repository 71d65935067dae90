/*
 * Function object that, when invoked, passes the stored provider and callback to a task chosen
 * from the stored task.
 */
package unnamed

class DeferredLoader constructor(val task: Task, val valueProvider: ValueProvider, val fn: () -> Unit) : LambdaBase<Any?>(0), Function0<Any?> {



    override fun invoke(): Any? {
        val currentTask = task
        val provider = valueProvider
        val callback = fn
        // A PendingAction supplies its pendingTask(); any other task is advanced three nextTask()
        // steps before provide is called.
        return(if (currentTask is PendingAction) currentTask.pendingTask() else currentTask.nextTask().nextTask().nextTask()).provide(ViewModelLookup.get(
                SmmsViewModel::class.java), provider, callback)
    }
}
