/*
 * Zero-argument callback that first clears the hint view's hintText and then calls refresh on the
 * fragment, in that order.
 */
package com.quaravex.prinevex.feature.main

import kotlin.jvm.internal.Lambda
import unnamed.HintTextView

class MainFragment15_1(
    private val hintView: HintTextView,
    private val fragment: MainFragment
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        with(hintView) {
            hintText.clear()
        }
        fragment.refresh()
    }
}
