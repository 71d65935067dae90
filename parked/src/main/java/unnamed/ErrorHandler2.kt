/*
 * Abstract node that subclasses turn into a Throwable-consuming callback through handle.
 */
package unnamed

abstract class ErrorHandler2 : ListNode(), (Throwable) -> Unit {

    abstract fun handle(throwable: Throwable)
}
