/*
 * Drives one purchases query as a hand-run coroutine state machine, and the suppression lets it
 * read Result's internal value and Failure. invoke starts a fresh instance with a success Unit
 * result. invokeSuspend then asks the fetched client for its purchases, and label records progress
 * so that a later resume finishes on the same instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Coroutine body that queries the "subs" purchases of the billing client held by GooglePayUtil.
class SubscriptionPurchasesContinuation(completion: Continuation<Any?>?) : SuspendLambda(2, completion), kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<in yw0>, Any?> {
    // Resume point of the state machine: 0 = not started, 1 = query suspended.
    var label = 0
    override fun create(param: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        var __continuation = SubscriptionPurchasesContinuation(completion as kotlin.coroutines.Continuation<Any?>)
        return __continuation as kotlin.coroutines.Continuation<Unit>
    }

    /**
     * Each call gets a new instance, so label starts at 0. The scope argument goes to create, but
     * create ignores it.
     */
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<in yw0>): Any? = (create(
        (p1) as Any
        , 
        (p2) as kotlin.coroutines.Continuation<Any>
    ) as SubscriptionPurchasesContinuation).invokeSuspend(
        Result.success(Unit)
    )

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var suspendCOROUTINE = COROUTINE_SUSPENDED
        var suspendResult: Any? = result.value
        when (label) {
            0 -> {
                if ((suspendResult is kotlin.Result.Failure)) throw (suspendResult as kotlin.Result.Failure).exception
                var client =
                        GooglePayUtil.queryPurchases(GooglePayUtil.buildBillingClient)
                // Label is set before the suspending call so that a resume after suspension lands
                // in branch 1 instead of querying again.
                label = 1
                suspendResult = client.queryPurchasesSuspend("subs", this)
                if (suspendResult === suspendCOROUTINE) return suspendCOROUTINE
            }
            1 -> {
                // On resume, the query's outcome arrives as the result; a failure is rethrown, and
                // any other value is returned unchanged.
                if ((suspendResult is kotlin.Result.Failure)) throw (suspendResult as kotlin.Result.Failure).exception
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return suspendResult
    }
}
