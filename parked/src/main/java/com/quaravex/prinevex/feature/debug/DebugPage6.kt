/*
 * Waits for invoke before looking up an UploadRepository, reaching the ServiceLocator through the
 * stored callbacks and passing the stored provider and parameters along with the request.
 */
package com.quaravex.prinevex.feature.debug

import android.content.ComponentCallbacks
import unnamed.ServiceLocator
import unnamed.UploadRepository
import unnamed.ValueProvider
import unnamed.cz0
import unnamed.ic0
import unnamed.wz

/**
 * Resolves an [UploadRepository] from the scope bound to [callbacks].
 */
class DebugPage6(
    val callbacks: ComponentCallbacks,
    val provider: ValueProvider,
    val parameters: wz<Any?>
) : ic0<UploadRepository>(0), wz<UploadRepository> {
    /**
     * No instance is stored here; repeated calls each run a new lookup.
     */
    override fun invoke(): UploadRepository {
        // UploadRepository's class, wrapped by cz0, selects what resolve returns, and provider and
        // parameters are forwarded exactly as the constructor received them.
        return ServiceLocator.from(callbacks).resolve(
            cz0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                UploadRepository::class.java
            ), provider, parameters
        )
    }
}
