package unnamed

import com.android.billingclient.api.SkuDetailsParams
import unnamed.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope

// Queries SKU details for the built params on the shared billing client.
suspend fun SkuDetailsCoroutine(builder: SkuDetailsParams.Builder, scope: CoroutineScope): SkuDetailsResult {
        val billingClient = GooglePayUtil.billingClient
        // Built per call, so later builder changes apply only to later queries.
        val params = builder.build()
        // Suspends until the billing library answers the query, replacing a callback listener.
        return billingClient.querySkuDetails(params)
}
