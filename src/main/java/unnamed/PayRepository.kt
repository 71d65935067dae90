/*
 * Wraps two payment API calls so that each outcome comes back as a pair of an optional result and
 * a State. requestNativeOrder creates an order, and checkOrder queries one by id, throttled
 * through the shared lastCheckTime. Both turn HTTP failures into the error body text, or into the
 * exception text if the body is empty. Cancellation becomes idle, an unknown host becomes a
 * network error string, and other exceptions become their text.
 */
package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.PayjsCheckOrder
import com.quaravex.prinevex.model.PayjsNativeOrder
import com.quaravex.prinevex.model.State
import com.squareup.moshi.Moshi
import retrofit2.HttpException
import retrofit2.Retrofit
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class PayRepository(retrofit: Retrofit) : BaseRepository() {
    companion object;

    private val api = retrofit.create(PayjsApi::class.java)
    /**
     * Starts at 0, so the first checkOrder call passes the throttle. Rejected calls leave it
     * unchanged.
     */
    private var lastCheckTime = 0L
    /**
     * The order is non-null only together with State.ok().
     */
    suspend fun requestNativeOrder(
        outTradeNo: String,
        fee: Int,
        type: String = "alipay",
        attach: String = ""
    ): Pair<PayjsNativeOrder?, State> {
        val moshi: Moshi = getInstance(Moshi::class.java)
        try {
            val data =
                api.requestNativeOrder(outTradeNo = outTradeNo, totalFee = fee, type = type, attach = attach)
            return data to State.ok()
        } catch (e: HttpException) {
            // A missing response or error body falls back to an empty string, which leads to the
            // exception text below.
            val errorBodyStr = e.response()?.errorBody()?.string() ?: ""
            if (errorBodyStr.isEmpty()) {
                return null to State.error(msg = e.toString())
            }
            return null to State.error(msg = errorBodyStr)
        } catch (e: CancellationException) {
            // Cancellation is reported as idle rather than as an error, and it is not rethrown.
            return null to State.idle()
        } catch (e: UnknownHostException) {
            return null to State.error(msg = getStringRes(R.string.network_err))
        } catch (e: Exception) {
            return null to State.error(msg = e.toString())
        }
    }

    suspend fun checkOrder(payjsOrderId: String): Pair<PayjsCheckOrder?, State> {
        val now = System.currentTimeMillis()
        // Reject checks made less than 4 seconds after the previous one
        if (now - lastCheckTime < 4000) {
            // If the last check was at 10000 ms and now is 13500, the gap of 3500 is rejected. A
            // call at 14000 then passes, because the stamp stayed at 10000.
            return null to State.error(msg = getStringRes(R.string.message_pay_request_too_frequent))
        }
        // The stamp is set before the request, so failed requests also count toward the 4 second
        // gap.
        lastCheckTime = System.currentTimeMillis()
        val moshi: Moshi = getInstance(Moshi::class.java)
        try {
            val data =
                api.requestCheckOrder(payjsOrderId = payjsOrderId)
            return data to State.ok()
        } catch (e: HttpException) {
            val errorBodyStr = e.response()?.errorBody()?.string() ?: ""
            if (errorBodyStr.isEmpty()) {
                return null to State.error(msg = e.toString())
            }
            return null to State.error(msg = errorBodyStr)
        } catch (e: CancellationException) {
            return null to State.idle()
        } catch (e: UnknownHostException) {
            return null to State.error(msg = getStringRes(R.string.network_err))
        } catch (e: Exception) {
            return null to State.error(msg = e.toString())
        }
    }
}
