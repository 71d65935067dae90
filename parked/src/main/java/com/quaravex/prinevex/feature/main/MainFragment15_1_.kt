/*
 * Zero-argument callback that calls clear on the hint view itself, not on its hintText, and
 * triggers no refresh.
 */
package com.quaravex.prinevex.feature.main

import kotlin.jvm.internal.Lambda
import unnamed.HintTextView

class MainFragment15_1_(private val hintView: HintTextView) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        with(hintView) {
            clear()
        }
    }
}
