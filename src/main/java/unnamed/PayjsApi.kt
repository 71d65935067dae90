/*
 * Declares two Retrofit form-encoded POST calls: one creates a native order and one checks an
 * order by id, with paths resolved against the Retrofit base URL.
 */
package unnamed

import com.quaravex.prinevex.model.PayjsCheckOrder
import com.quaravex.prinevex.model.PayjsNativeOrder
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded as HttpMethod
import retrofit2.http.POST as RequestPath

interface PayjsApi {
    /**
     * The aliased imports make this a FormUrlEncoded POST to native, and Retrofit leaves any null
     * optional field out of the form body.
     */
    @HttpMethod
    @RequestPath("native")
    suspend fun requestNativeOrder(
        @Field("out_trade_no") outTradeNo: String,
        @Field("total_fee") totalFee: Int,
        @Field("mchid") mchid: String = "PAYJS_MCHID_PLACEHOLDER",
        @Field("body") body: String? = null,
        @Field("notify_url") notifyUrl: String? = null,
        @Field("type") type: String? = null,
        @Field("attach") attach: String? = null
    ): PayjsNativeOrder

    /**
     * Sends only payjs_order_id to check and converts the response into PayjsCheckOrder.
     */
    @HttpMethod
    @RequestPath("check")
    suspend fun requestCheckOrder(
        @Field("payjs_order_id") payjsOrderId: String
    ): PayjsCheckOrder
}
