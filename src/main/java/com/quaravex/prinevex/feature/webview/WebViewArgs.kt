/*
 * Holds a web view screen's title, HTML, URL, key and POST parameters as a Parcelable, written and
 * read back in one fixed order.
 */
package com.quaravex.prinevex.feature.webview

import android.os.Parcel
import android.os.Parcelable

data class WebViewArgs(
    val title: String,
    val html: String = "",
    val url: String = "",
    val key: String = "",
    val postParams: Map<String, String> = mapOf(),
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(html)
        writeString(url)
        writeString(key)
        // The count goes first so createFromParcel knows how many pairs follow; two params write
        // 2, then k1, v1, k2, v2.
        writeInt(postParams.size)
        postParams.forEach { (key, value) ->
            writeString(key)
            writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<WebViewArgs> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // These non-null assertions hold because writeToParcel writes only non-null Strings.
            val title = readString()!!
            val html = readString()!!
            val url = readString()!!
            val key = readString()!!
            val size = readInt()
            // LinkedHashMap keeps the pairs in the order they were written.
            val postParams = LinkedHashMap<String, String>(size)
            repeat(size) {
                val postParmaKey = readString()!!
                val postParmaValue = readString()!!
                postParams[postParmaKey] = postParmaValue
            }
            WebViewArgs(title, html = html, url = url, key = key, postParams = postParams)
        }

        override fun newArray(size: Int): Array<WebViewArgs?> = arrayOfNulls(size)
    }
}
