// Replaces the maker's unpublished lib.common.android library: the dispatcher for background work.
package lib.common.android.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking work such as network calls and file access. */
fun backgroundDispatcher(): CoroutineDispatcher = Dispatchers.IO
