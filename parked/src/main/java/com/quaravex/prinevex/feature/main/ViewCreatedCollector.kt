/*
 * Runs a hand-built coroutine state machine that turns an image-created event's record, title and
 * count into strings and passes them to the fragment view model's suspending addRecord. invoke
 * builds a fresh instance through create, then steps it with invokeSuspend, and label records
 * whether that call has already started.
 */
package com.quaravex.prinevex.feature.main

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import unnamed.ImageCreatedEvent
import unnamed.ValueFormats

@Suppress("UNCHECKED_CAST")
class ViewCreatedCollector(
    private val fragment: MainFragment,
    private val event: ImageCreatedEvent,
    continuation: Continuation<*>?
) : SuspendLambda(
    arity = 2, completion = continuation as Continuation<Any?>?
), Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /**
     * 0 before addRecord is called, 1 after; any other value makes invokeSuspend throw.
     */
    var label: Int = 0
    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        // Each invoke runs on a new collector bound to p2, so its label starts at 0.
        return (create(p1, p2) as ViewCreatedCollector).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ViewCreatedCollector(fragment, event, completion)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> result.throwOnFailure()
            // Resumed after the view model call finished.
            1 -> {
                result.throwOnFailure()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val viewModel = fragment.getViewModel()
        val room = ValueFormats.asString(event.record.queryRecord())
        val title = event.title.value
        // A null count becomes 0L, giving "0".
        val count = (event.count.value ?: 0L).toString()
        // Set before the call so a resume after suspension takes branch 1.
        label=1
        // If addRecord suspends, COROUTINE_SUSPENDED goes up to the caller; otherwise the lambda
        // completes at once with Unit.
        if (viewModel.addRecord(
                room,
                title,
                count, this
            ) === coroutine_suspended
        ) return coroutine_suspended
        return Unit
    }
}
