package unnamed

import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The app-wide values BackupViewModel reads: the dispatcher for blocking work and the date format of the sync times. */
object Globals {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
}
