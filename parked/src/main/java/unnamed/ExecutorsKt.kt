package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Each call wraps the service in a new ExecutorImpl.
 */
fun ExecutorService.asSession(): Session = ExecutorImpl(this)

// Reuses the item list of a delegating executor when it has one, otherwise wraps this executor.
fun Executor.asItemList(): ItemList = ((this as? DelegatingExecutor)?.itemList ?: ExecutorImpl(this))
