/*
 * Returns a ThreadDispatcher tied to the thread that calls create.
 */
package unnamed

object DispatcherFactory {
  @JvmStatic fun create(): Dispatcher2 {
    return ThreadDispatcher(Thread.currentThread())
  }
}
