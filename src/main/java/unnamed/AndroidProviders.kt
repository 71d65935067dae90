/*
 * Offers two main-thread coroutine scopes and a Handler and Context that Koin supplies lazily.
 */
package unnamed

import android.content.Context
import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.java.KoinJavaComponent

object AndroidProviders {
    val scopeA: ScopeA = ScopeA

    object ScopeA : CoroutineScope {
        /**
         * A getter, so the context is re-read on every access instead of
         * fixed once.
         */
        override val coroutineContext: CoroutineContext get() = Dispatchers.Main
    }

    val scopeB: ScopeB = ScopeB

    object ScopeB : CoroutineScope {
        override val coroutineContext: CoroutineContext get() = Dispatchers.Main
    }


    /**
     * Lazy delegates: Koin resolves each on first read, so Koin must be started before then, and a
     * missing definition fails at that read.
     */
    val handler: Handler by KoinJavaComponent.inject(Handler::class.java)
    val context: Context by KoinJavaComponent.inject(Context::class.java)
}
