/*
 * Invoking it gets init data from the task, then returns what that data creates from a
 * MoshiBuilder result, the value provider and the stored function.
 */
package unnamed

import com.squareup.moshi.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm

class MoshiClassProvider(
    val task: DependencyTask,
    val valueProvider: ValueProvider,
    val function: () -> Any?
) : (() -> Any?) {

    override fun invoke(): Any? {
        // Pending tasks resolve directly; any other task goes through begin, prepare and build.
        val initData = if (task is DependencyTaskPending) task.resolve() else task.begin().prepare().build()
        val module = initData.create(
            MoshiBuilder.make(wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm::class.java),
            valueProvider,
            function
        )
        return module
    }
}
