/*
 * Singleton zero-argument callback whose invoke has an empty body, so calling it has no effect.
 */
package com.quaravex.prinevex.feature.main

import kotlin.jvm.internal.Lambda

object MainFragment16_1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
