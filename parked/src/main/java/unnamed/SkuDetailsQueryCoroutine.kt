package unnamed

import com.android.billingclient.api.SkuDetailsParams

// Builds the query params and runs the SKU details query on the shared billing client.
internal suspend fun SkuDetailsQueryCoroutine(params: SkuDetailsParams.Builder) =
        querySkuDetails(
                GooglePayUtil.billingClient,
                params.build()
        )
