/*
 * Switches the pay flag on the remote config record: it reads the current config, writes back a
 * copy with only that flag changed, and pairs the response (or null on failure) with a State. HTTP
 * error bodies are parsed for a code and message, and code 122 also posts a DelayedAction to the
 * main handler.
 */
package unnamed

import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.Config
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.utils.AppUtil
import com.squareup.moshi.Moshi
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException

class AppConfigRepository : BaseRepository() {
    companion object

    suspend fun putConfigPay(enable: Boolean): Pair<ResponseBody?, State> {
        val moshi = ServiceLocator.get(Moshi::class.java)
        return try {
            val queryResult = service.queryConfig()
            // first() throws NoSuchElementException when no config comes back, which ends in the
            // generic Exception branch as an error State.
            val config = queryResult.results.first()
            val api = service
            val objectId = config.objectId ?: ""
            // Server-managed fields are cleared; only the pay flag changes
            val body: RequestBody = moshi.adapter(Config::class.java)
                .toJson(
                    config.copy(
                        objectId = null,
                        createdAt = null,
                        updatedAt = null,
                        payEnabled = enable
                    )
                )
                .toRequestBody()
            api.putConfigRemote(objectId, body) to State.success()
        } catch (e: HttpException) {
            // A missing or empty error body is not parsed; the exception's own text becomes the
            // message.
            val errorJson = e.response()?.errorBody()?.string() ?: ""
            if (errorJson.isEmpty()) {
                null to State.error(message = e.toString())
            } else {
                val errorBody = moshi.adapter(BmobErrorBody::class.java).nullSafe().fromJson(errorJson)
                val message = errorBody?.error ?: ""
                val code = errorBody?.code ?: 0
                if (code == 122) {
                    // With zero delay the action is queued to run on that handler's thread, not on
                    // the coroutine's thread.
                    AppUtil.mainHandler.postDelayed(DelayedAction(false), 0L)
                    null to State.error(code, ResourceUtil.getString(2131820847))
                } else {
                    null to State.error(code, message)
                }
            }
        } catch (e: CancellationException) {
            // This is caught before the generic Exception branch, so cancellation reports
            // State.cancel rather than an error.
            null to State.cancel()
        } catch (e: UnknownHostException) {
            null to State.error(message = ResourceUtil.getString(2131820911))
        } catch (e: Exception) {
            null to State.error(message = e.toString())
        }
    }
}
