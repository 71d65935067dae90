/*
 * Wraps a HintTextView so calling this function runs its refresh().
 */
package com.quaravex.prinevex.feature.gallery

import unnamed.HintTextView

class GalleryLazyInit(private val m: HintTextView) : () -> Unit {
    override fun invoke() { m.refresh() }
}
