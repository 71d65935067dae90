/*
 * Holds callbacks, provider and parameters until invoke is called, then uses them to look up an
 * AppConfigRepository through the ServiceLocator that the callbacks lead to.
 */
package com.quaravex.prinevex.feature.debug

import android.content.ComponentCallbacks
import unnamed.AppConfigRepository
import unnamed.ServiceLocator
import unnamed.ValueProvider
import unnamed.cz0
import unnamed.ic0
import unnamed.wz

/**
 * Resolves an [AppConfigRepository] from the scope bound to [callbacks].
 */
class DebugPage5(
    val callbacks: ComponentCallbacks,
    val provider: ValueProvider,
    val parameters: wz<Any?>
) : ic0<AppConfigRepository>(0), wz<AppConfigRepository> {
    /**
     * Keeps no result of its own, so every call goes back to the locator.
     */
    override fun invoke(): AppConfigRepository {
        // Only the target class differs from the sibling pages: AppConfigRepository's class goes
        // through cz0, and the two stored values are forwarded untouched.
        return ServiceLocator.from(callbacks).resolve(
            cz0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                AppConfigRepository::class.java
            ), provider, parameters
        )
    }
}
