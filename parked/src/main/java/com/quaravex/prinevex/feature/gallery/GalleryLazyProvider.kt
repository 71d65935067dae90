/*
 * Explicit Function0 form; each invoke() calls refresh() on the held HintTextView.
 */
package com.quaravex.prinevex.feature.gallery

import unnamed.HintTextView

class GalleryLazyProvider(private val m: HintTextView) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() { m.refresh() }
}
