/*
 * Holds one Play Billing purchase as a Moshi-serializable value, with snake_case JSON keys for
 * most fields, and builds it from a billing Purchase.
 */
package com.quaravex.prinevex.model

import com.android.billingclient.api.Purchase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi fills any key missing from JSON with the Kotlin default, while token, skus, packageName
 * and orderId have no default and must be present; endTime is nullable but defaults to 0, not
 * null.
 */
@JsonClass(generateAdapter = true)
data class PurchaseInfo(
    val token: String,
    val skus: List<String>,
    val quantity: Int = 0,
    @Json(name = "package_name")
    val packageName: String,
    @Json(name = "obfuscated_account_id")
    val obfuscatedAccountId: String = "",
    @Json(name = "obfuscated_profile_id")
    val obfuscatedProfileId: String = "",
    @Json(name = "order_id")
    val orderId: String,
    @Json(name = "purchase_time")
    val purchaseTime: Long = 0,
    @Json(name = "origin_json")
    val originJson: String = "",
    val endTime: Long? = 0
) {
    companion object {
        /**
         * A null orderId throws NullPointerException through the !! operator. Missing account
         * identifiers become empty strings, and endTime is left at 0.
         */
        fun fromPurchase(purchase: Purchase): PurchaseInfo {
            return PurchaseInfo(
                token = purchase.purchaseToken,
                skus = purchase.skus,
                quantity = purchase.quantity,
                packageName = purchase.packageName,
                obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId.orEmpty(),
                obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId.orEmpty(),
                orderId = purchase.orderId!!,
                purchaseTime = purchase.purchaseTime,
                originJson = purchase.originalJson
            )
        }
    }
}
