@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    className = "com.quaravex.prinevex.feature.main.MainViewModel\$startSaveTaskToDB\$1",
    sourceFile = "MainViewModel.kt",
    lineNumbers = [],
    methodName = "invokeSuspend")
internal class UploadStateTask(
    private val task: UploadTask,
    completion: Continuation<in UploadStateTask>
) : SuspendLambda(2, completion as Continuation<Any?>), (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invokeSuspend(result: Result<Any?>): Any?{
        val image = DB_GLOBAL.uploadHistoryDao().get(task.id)
        if (image == null) {
            // Not in the history yet: store the task with state "3"
            val dbImage = DBImage.from(task).copy(uploadState = "3")
            DB_GLOBAL.uploadHistoryDao().save(dbImage)
        }else{
            // An entry still in state "1" moves to "3", keeping its own URL if it has one
            if (image.uploadState == "1") {
                // Entries in any state other than "1" are left untouched. An empty stored URL
                // falls back to the task's URL.
                DB_GLOBAL.uploadHistoryDao().changeState(
                    image.id,
                    "3",
                    image.url.ifEmpty { task.url },
                    System.currentTimeMillis()
                )
            }
        }
        // The body never suspends, so it finishes in one call and the incoming result is never
        // read.
        return Unit
    }

    /**
     * Each run gets a fresh instance bound to the same task.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        UploadStateTask(task, completion as Continuation<in UploadStateTask>)

    /**
     * The scope is handed to create but never read, and the body always starts from a success
     * result of Unit.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as UploadStateTask).invokeSuspend(Result.success(Unit))
}
