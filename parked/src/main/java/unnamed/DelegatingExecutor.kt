/*
 * Adapts ItemList to the Executor interface: each Runnable handed to execute goes to
 * itemList.dispatch with the Default dispatcher.
 */
package unnamed

import java.util.concurrent.Executor

class DelegatingExecutor : Executor
{
    // Must be assigned before execute or toString runs, otherwise Kotlin throws
    // UninitializedPropertyAccessException.
    lateinit var itemList: ItemList
    override fun execute(runnable: Runnable)
    {
        itemList.dispatch(
                          dispatcher = DispatchTask.Default,
                          block = runnable
                         )
    }
    
    override fun toString(): String
    {
        return itemList.toString()
    }
}
