/*
 * A Parcelable pair of nullable strings, with the JSON key update_time mapped to updateDate.
 * writeToParcel and createFromParcel must use the same order, updateDate then url, or the two
 * fields swap on read.
 */
package com.quaravex.prinevex.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Policy( @Json(name = "update_time")val updateDate: String?, val url: String?):Parcelable{
    override fun describeContents() =0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updateDate)
        parcel.writeString(url)
    }
    companion object CREATOR:Parcelable.Creator<Policy> {
        override fun newArray(size: Int):Array<Policy?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel):Policy =Policy(parcel.readString(),   parcel
            .readString() )
    }
}
