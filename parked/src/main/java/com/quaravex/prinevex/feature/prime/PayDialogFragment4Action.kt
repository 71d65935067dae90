/*
 * Save callback that passes the fragment's current bitmap to saveQrCode and does nothing while it
 * is null.
 */
package com.quaravex.prinevex.feature.prime

class PayDialogFragment4Action(
    private val fragment: PayDialogFragment
) : () -> Unit {

    override fun invoke() {
        fragment.bitmap?.also { bitmap -> fragment.saveQrCode(bitmap) }
    }
}
