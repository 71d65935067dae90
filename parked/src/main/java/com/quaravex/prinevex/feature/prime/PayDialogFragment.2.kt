/*
 * Shows a payment QR screen whose views are bound through delegates and whose payment data arrives
 * as a parcelable PayArg. saveQrCode saves a given bitmap as an image, then closes the loading
 * state and shows a toast chosen by isSaveEnabled.
 */
package com.quaravex.prinevex.feature.prime

import android.graphics.Bitmap
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.parcelize.Parcelize
import unnamed.BaseContentFragment
import unnamed.FileHelper
import unnamed.ToastHelper2

class PayDialogFragment : BaseContentFragment() {

    /**
     * Supplies payType and tradeNo, which together form the saved file's name.
     */
    val Arg: PayArg by intent()

    val QrImage: AppCompatImageView by viewById()

    val PrimaryButton: AppCompatButton by viewById()

    val SecondaryButton: AppCompatButton by viewById()

    val TitleText: AppCompatTextView by viewById()

    val TipText: AppCompatTextView by viewById()

    // Picks which message is shown after the QR code has been saved
    val isSaveEnabled: Boolean by lazy { false }

    var bitmap: Bitmap? = null

    override val contentView: LinearLayout by viewById()

    override fun onDestroyView() {
        // Cleared before super so the fragment does not hold the bitmap past its view.
        bitmap = null
        super.onDestroyView()
    }


    internal fun saveQrCode(it: Bitmap) {
        // For payType 2 and tradeNo "T1" the name is "2_xbtc_pay_qrcode_T1.jpg"; a null tradeNo
        // becomes "null" in the name.
        FileHelper.saveImage(
            requireContext(),
            it,
            Arg.payType.toString() + "_xbtc_pay_qrcode_" + Arg.tradeNo + ".jpg"
        )
        // isSaveEnabled is always false, so this takes the else branch: cancelLoading and the
        // failed message.
        if (isSaveEnabled) {
            AppUtil.dismissLoading()
            ToastHelper2.showToast(getString(R.string.publish_save_qrcode_success))
        } else {
            AppUtil.cancelLoading()
            ToastHelper2.showToast(getString(R.string.publish_save_qrcode_failed))
        }
    }

    companion object

    /**
     * Parcelable so it can be passed as the fragment's argument.
     */
    @Parcelize
    class PayArg(
        val tradeNo: String?,
        val totoalFee: String?,
        val imageUrl: String?,
        val goodsTitle: String?,
        val type: String?,
        val payType: Int
    ) : Parcelable
}
