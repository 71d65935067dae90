/*
 * Holds a native order response: code URL, trade and order ids, QR code, return code and message,
 * signature and total fee. Missing values default to empty strings and -1. The object can be sent
 * in an Android Parcel, and writeToParcel and CREATOR must keep the same field order and types.
 */
package com.quaravex.prinevex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import unnamed.PropertyOption

@Suppress("MemberVisibilityCanBePrivate")
@JsonClass(generateAdapter = true)
class PayjsNativeOrder(
    @PropertyOption(name = "code_url")
    val codeUrl: String = "",
    @PropertyOption(name = "out_trade_no")
    val outTradeNo: String = "",
    @PropertyOption(name = "payjs_order_id")
    val payjsOrderId: String = "",
    val qrcode: String = "",
    @PropertyOption(name = "return_code")
    val code: Int = -1,
    @PropertyOption(name = "return_msg")
    val msg: String = "",
    val sign: String = "",
    @PropertyOption(name = "total_fee")
    val totalFee: Int = -1
) : Parcelable {
    /**
     * Success needs a code of exactly 1. An object built with the default code of -1 is therefore
     * never successful.
     */
    val isSuccess get() = code == 1

    companion object CREATOR : Parcelable.Creator<PayjsNativeOrder> {
        /**
         * Reads in the same order that writeToParcel writes: four strings, an int, two strings,
         * then an int. The !! throws if any of the strings read back is null.
         */
        override fun createFromParcel(parcel: Parcel): PayjsNativeOrder {
            return PayjsNativeOrder(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PayjsNativeOrder?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this order or to these types must also be made in createFromParcel, or fields
     * will be read into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(codeUrl)
            writeString(outTradeNo)
            writeString(payjsOrderId)
            writeString(qrcode)
            writeInt(code)
            writeString(msg)
            writeString(sign)
            writeInt(totalFee)
        }
    }
}
