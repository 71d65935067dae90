/*
 * String-result callback that only ends loading; it does not use the url and leaves the image view
 * and bitmap unchanged.
 */
package com.quaravex.prinevex.feature.prime

class PayDialogFragment6StringAction(
    private val fragment: PayDialogFragment
) : (String) -> Unit {

    override fun invoke(url: String) {
        fragment.setLoading(false)
    }
}
