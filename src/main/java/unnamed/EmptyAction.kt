/*
 * Supplies one shared no-argument action that does nothing when invoked.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object EmptyAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Delegates to run, so both entry points stay identical.
        run()
    }

    fun run() {}
}
