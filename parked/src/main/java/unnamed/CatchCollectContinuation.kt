/*
 * Resumes ErrorCatchingFlow.collect after a suspension: invokeSuspend stores the resume result,
 * flags the label, then re-enters collect passing itself.
 */
package unnamed

class CatchCollectContinuation<T>(
    val outer: ErrorCatchingFlow<T>,
    completion: BaseContinuation,
): InterceptedContinuation(completion) {

    /**
     * Sign bit gets set on every resume by invokeSuspend.
     */
    var label = 0
    var valueHolder: Any? = null
    var collectorHolder: Any? = null
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag the state machine as resumed before re-entering collect
        label = label or Int.MIN_VALUE
        return outer.collect(null, this)
    }

}
