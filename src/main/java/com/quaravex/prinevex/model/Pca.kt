/*
 * Holds three string fields for Moshi JSON; createDefault builds an instance with placeholder
 * values.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Pca(val expirationDate:String,val type:String,val activedOrders:String) {
    companion object Defaults{
        fun createDefault() =Pca( "----", "0", "")
    }
}
