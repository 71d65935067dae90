/*
 * Abstract task that is also a list node: subclasses implement subscribe, execute, reset and
 * getResult, while onFinish is an optional no-op hook.
 */
package unnamed

abstract class BaseTask : ListNode() {
    abstract fun subscribe(observer: Observer<*>)

    abstract fun execute(otherOp: ListNode.Operation): Symbol

    abstract fun reset()

    abstract fun getResult(): Any?

    open fun onFinish() {

    }
}
