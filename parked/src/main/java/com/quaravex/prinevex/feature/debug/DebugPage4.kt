/*
 * Defers getting an SmmsViewModel until invoke runs, then asks the ServiceLocator obtained from
 * the stored callbacks for it, handing over the stored provider and parameters.
 */
package com.quaravex.prinevex.feature.debug

import android.content.ComponentCallbacks
import unnamed.ServiceLocator
import unnamed.SmmsViewModel
import unnamed.ValueProvider
import unnamed.cz0
import unnamed.ic0
import unnamed.wz

/**
 * Resolves a [SmmsViewModel] from the scope bound to [callbacks].
 */
class DebugPage4(
    val callbacks: ComponentCallbacks,
    val provider: ValueProvider,
    val parameters: wz<Any?>
) : ic0<SmmsViewModel>(0), wz<SmmsViewModel> {
    /**
     * Nothing is cached between calls, so each invoke repeats the whole lookup below.
     */
    override fun invoke(): SmmsViewModel {
        // The requested type is fixed here by wrapping SmmsViewModel's class with cz0, while
        // provider and parameters pass through exactly as given to the constructor.
        return ServiceLocator.from(callbacks).resolve(
            cz0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                SmmsViewModel::class.java
            ), provider, parameters
        )
    }
}
