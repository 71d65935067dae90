/*
 * Looks up the one-time "buyout" product through Google Play Billing and records each returned SKU
 * in GooglePaySkuRegistry. Constructing the class starts the billing connection, and
 * queryInAppDetails later runs the query on the IO dispatcher.
 */
package com.quaravex.prinevex.utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.quaravex.prinevex.persistence.GooglePaySkuRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GooglePayUtil {

    companion object {
        const val SUNSCRIPE_BUYOUT = "buyout"

    }

    private val billingRepository by lazy {
        BillingRepository.getInstance(ContextWrapper.getContext())
    }


    init {
        // Reading billingRepository here creates the lazy instance, so the connection starts as
        // soon as the object is built.
        billingRepository.startBillingConnection()
    }



    suspend fun queryInAppDetails() {
        val skuList = ArrayList<String>()
        // One-time purchase product
        skuList.add(SUNSCRIPE_BUYOUT)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)
        val result = withContext(Dispatchers.IO) {
            BillingRepository.getInstance(ContextWrapper.getContext())
                .billingClient.querySkuDetails(params.build())
        }
        // A null skuDetailsList registers nothing.
        result.skuDetailsList?.map {
            GooglePaySkuRegistry.setBuyoutGoods(it.sku)
        }
    }


}
