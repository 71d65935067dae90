/*
 * Wraps a lambda as a CancelHandler, so that both invoke and onCancellation pass the cause
 * straight to it.
 */
package unnamed

class InvokeOnCancel(private val handler: (e: Throwable?) -> Unit) : CancelHandler() {
  override fun invoke(cause: Throwable?) = onCancellation(cause)

  override fun onCancellation(e: Throwable?) {
    handler.invoke(e)
  }
}
