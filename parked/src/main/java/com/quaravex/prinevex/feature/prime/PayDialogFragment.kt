/*
 * A fragment that holds a parcelable argument record, a nullable bitmap field and an injected pay
 * service.
 */
package com.quaravex.prinevex.feature.prime

import android.graphics.Bitmap
import android.os.Parcelable
import androidx.annotation.IntegerRes
import kotlinx.parcelize.Parcelize
import unnamed.BaseFragment
import unnamed.Injector
import unnamed.PayService
import unnamed.argument

class PayDialogFragment : BaseFragment() {
    /**
     * Parcelize generates the Parcel writing and reading from the constructor properties, so each
     * property must be a parcelable type.
     */
    @Parcelize
    data class PayArg(
        @IntegerRes val title: Int, val amount: Int, val name: String
    ) : Parcelable

    private var bitmap: Bitmap? = null

    private val arg by argument<PayArg>()

    // Resolved lazily on first access
    private val payService by Injector.inject(PayService::class.java)

    companion object
}
