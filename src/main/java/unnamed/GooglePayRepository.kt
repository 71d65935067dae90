package unnamed

import com.quaravex.prinevex.model.GooglePayResponse
import com.quaravex.prinevex.model.PurchaseInfo
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.VerifyPurchase
import com.squareup.moshi.JsonAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Retrofit as RetrofitClient

class GooglePayRepository(retrofit: RetrofitClient) : BaseRepository() {

    /**
     * Created on first access from the injected Retrofit instance, so the service proxy is not
     * built until a call needs it.
     */
    val service: GooglePayService by lazy { retrofit.create(GooglePayService::class.java) }

    interface GooglePayService {

        @POST("google/pay/verifyPurchase")
        suspend fun verifyPurchase(@Body json: RequestBody): GooglePayResponse<VerifyPurchase>

        @GET("google/pay/purchaseState")
        suspend fun purchaseState(
            @Query("token") token: String,
            @Query("sku") sku: String,
            @Query("packageName") packageName: String
        ): PurchaseInfo

        /**
         * The account id travels as a query parameter, so this POST sends no request body.
         */
        @POST("google/pay/cancelSubscription")
        suspend fun cancelAllSubscription(@Query("accountId") accountId: String): GooglePayResponse<String>
    }

    /**
     * Serializes the purchase to a JSON body with the Moshi adapter, posts it, and pairs the
     * resulting state with the server's data; any exception becomes an error state with null data.
     */
    suspend fun verifyPurchase(purchase: PurchaseInfo): Pair<State, VerifyPurchase?> {
        try {
            val requestAdapter: JsonAdapter<PurchaseInfo> = getInstance(com.squareup.moshi.Moshi::class.java).adapter(PurchaseInfo::class.java)
            val body: RequestBody = requestAdapter.toJson(purchase).toRequestBody("application/json".toMediaType())
            val response: GooglePayResponse<VerifyPurchase> = service.verifyPurchase(body)
            return if (response.status == 200) {
                // Only a status of 200 counts as success, and an order id containing "buyout"
                // returns a placeholder instead of the server's data.
                if (!purchase.orderId.contains("buyout")) {
                    State.ok() to response.data
                } else {
                    // A buyout purchase cancels all subscriptions of the account
                    cancelAllSubscription(purchase.obfuscatedAccountId)
                    // cancelAllSubscription catches its own exceptions, so this branch reports ok
                    // even if cancellation failed, with a VerifyPurchase built from 0L.
                    State.ok() to VerifyPurchase(0L)
                }
            } else {
                // The server's message is carried into the error state.
                State.error(msg = response.msg) to null
            }
        } catch (e: Exception) {
            return State.error(e) to null
        }
    }

    /**
     * Logs the exception under this repository's tag and returns null rather than throwing.
     */
    suspend fun purchaseState(token: String, sku: String): PurchaseInfo? {
        return try {
            // The package name is fixed here, so callers supply only the token and sku.
            service.purchaseState(token, sku, "com.example.prinevex")
        } catch (e: Exception) {
            TaggedLogger.error("GooglePayRepository", e)
            null
        }
    }

    /**
     * Waits for the call but discards the response and every exception, so callers cannot tell
     * whether cancellation succeeded.
     */
    suspend fun cancelAllSubscription(id: String) {
        try {
            service.cancelAllSubscription(id)
        } catch (_: Exception) {
        }
    }

    companion object

}
