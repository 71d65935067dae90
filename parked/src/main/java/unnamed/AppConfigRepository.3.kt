package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.CdKey
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.utils.AppUtil
import com.squareup.moshi.Moshi
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody
import retrofit2.HttpException

class AppConfigRepository : BaseRepository() {

    /**
     * Each caught failure returns a null body paired with an error or cancel State.
     */
    suspend fun postCdKey(cdKey: CdKey): Pair<ResponseBody?, State> {
        val moshi: Moshi = ServiceLocator.get(Moshi::class.java)
        return try {
            val cdKeyApi = cdKeyApi()
            val adapter = moshi.adapter(CdKey::class.java)
            val jsonBody = adapter.toJson(cdKey)
            val responseBody = cdKeyApi.postCdKey(jsonBody.jsonBody())
            responseBody to State.success()
        } catch (e: HttpException) {
            val errorMsg = e.response()?.errorBody()?.string().orEmpty()
            // An empty error body falls back to the exception's own text.
            if (errorMsg.isEmpty()) {
                null to State.error(message = e.toString())
            } else {
                val first = moshi.adapter(BmobErrorBody::class.java).nullSafe()
                    .fromJson(errorMsg)
                val errorBodyString = first?.error.orEmpty()
                // A missing code is reported as 0.
                val code = first?.code ?: 0
                if (code == 122) {
                    val handler = AppUtil.handler
                    // Zero delay still queues the task on the handler, so it runs after this call.
                    handler.postDelayed(IdleQueueTask(false), 0)
                    null to State.error(code, getResourceString(2131820847))
                } else {
                    null to State.error(code, errorBodyString)
                }
            }
        } catch (e: CancellationException) {
            null to State.cancel()
        } catch (e: UnknownHostException) {
            null to State.error(message = getResourceString(R.string.network_error))
        } catch (e: Exception) {
            null to State.error(message = e.toString())
        }
    }

    companion object {}
}
