package unnamed

import android.content.Context
import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object AndroidProviders {
    val scopeA: ScopeA = ScopeA

    object ScopeA : CoroutineScope {
        /**
         * A getter, so the context is re-read from DispatcherHolder on every access instead of
         * fixed once.
         */
        override val coroutineContext: CoroutineContext get() = DispatcherHolder.dispatchers.main()
    }

    val scopeB: ScopeB = ScopeB

    object ScopeB : CoroutineScope {
        /**
         * Same per-access lookup as ScopeA.
         */
        override val coroutineContext: CoroutineContext get() = DispatcherHolder.dispatchers.main()
    }


    val handler: Handler by Injector.provide(Handler::class.java)
    val context: Context by Injector.provide(Context::class.java)
}
