/*
 * Packages a coroutine body as a two-argument function, where each call with a scope and a
 * continuation builds a fresh instance and starts its body at once.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Suspend lambda behind TabUtil.initAllTabs; invokeSuspend is declared in the rest of this class.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
class InitAllTabsCoroutine(completion: Continuation<in InitAllTabsCoroutine>?) :
    SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<List<XbtcCloud>>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<List<XbtcCloud>>): Any? {
        // Starts the new instance with a successful Unit as its first resume value.
        return (create(scope, completion) as InitAllTabsCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Only the completion is passed on and the scope in value is dropped, so each instance
        // starts with no captured state.
        return InitAllTabsCoroutine(completion as Continuation<InitAllTabsCoroutine>) as Continuation<Unit>
    }
}
