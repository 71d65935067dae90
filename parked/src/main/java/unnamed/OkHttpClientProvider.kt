/*
 * Invoking it takes init data from the task the same way and returns what that data creates from
 * MoshiBuilder's OkHttpClient result, the value provider and function.
 */
package unnamed

import okhttp3.OkHttpClient

class OkHttpClientProvider(
    val task: DependencyTask,
    val valueProvider: ValueProvider,
    val function: () -> Any?
) : (() -> Any?) {

    override fun invoke(): Any? {
        val initData = if (task is DependencyTaskPending) task.resolve() else task.begin().prepare().build()
        val module = initData.create(MoshiBuilder.make(OkHttpClient::class.java), valueProvider, function)
        return module
    }
}
