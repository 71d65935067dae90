package unnamed

import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

/** The background executor that repositories run their blocking uploads on. */
object AppExecutors {
    fun executor(): Executor = Dispatchers.IO.asExecutor()

    /** The same executor, under the name the uploaders call it by (UploadExecutor.get()). */
    fun get(): Executor = executor()
}
