/*
 * Sends two kinds of create requests, collection directories and collection entries, through a
 * Retrofit service, serializing each model to JSON with a Moshi instance from getInstance. Each
 * call returns a pair of the raw response body and a State. On success the pair holds the body and
 * State.ok(); on failure the body is null and the State describes the error. HTTP errors are read
 * as a BmobErrorBody to get a code and a message, and code 122 also posts loginExpired to a
 * Handler.
 */
package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.Collect
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.State
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import android.os.Handler
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Retrofit as RetrofitClient
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class CollectApi(retrofit: RetrofitClient) : BaseRepository() {

    /**
     * The Retrofit instance given to the constructor builds this service once, and both methods
     * below reuse it.
     */
    val service: CollectService =
        retrofit.create(CollectService::class.java)

    suspend fun addCollectDir(collect: CollectDir): Pair<ResponseBody?, State> {
        val moshi: Moshi = getInstance(Moshi::class.java)
        return try {
            val addCollectAdapter: JsonAdapter<CollectDir> =
                moshi.adapter(CollectDir::class.java)
            val param: RequestBody =
                addCollectAdapter.toJson(collect).toRequestBody()
            val resp: ResponseBody = service.addCollectDir(param)
            resp to State.ok()
        } catch (e: HttpException) {
            // errorBody().string() uses up the body, so it is read only once and the text is kept
            // here.
            val respBody: String? = e.response()?.errorBody()?.string()
            // 解析 body 最外层的该对象，返回的内容异常的json
            if (respBody.isNullOrEmpty()) return null to State.error(msg = e.toString())
            val bmobBodyAdapter: JsonAdapter<BmobErrorBody?> =
                moshi.adapter(BmobErrorBody::class.java).nullSafe()
            var msg = ""
            // If the JSON is malformed, the method returns the HttpException text instead of a
            // message from the server.
            val bmobErrorBody: BmobErrorBody? = try {
                bmobBodyAdapter.fromJson(respBody)
            } catch (ex: Exception) {
                return null to State.error(msg = e.toString())
            }
            bmobErrorBody?.error?.let { msg = it }
            // A missing body or code becomes 0, so the State carries 0 and whatever message was
            // found, possibly empty.
            val code = bmobErrorBody?.code ?: 0
            if (code == 122) {
                // A delay of 0 still queues loginExpired to run later on the Handler's thread
                // instead of inside this suspend call.
                getInstance(Handler::class.java).postDelayed({
                    loginExpired()
                }, 0)
                return null to State.error(code, getStringRes(R.string.login_expired))
            }
            null to State.error(code, msg)
        } catch (e: CancellationException) {
            null to State.idle()
        } catch (e: UnknownHostException) {
            null to State.error(msg = getStringRes(R.string.ToastNoNetWork))
        } catch (e: Exception) {
            null to State.error(msg = e.toString()) // 对于所有其他异常，返回一个错误状态
        }
    }

    /**
     * Uses the same steps and error mapping as addCollectDir, with a Collect payload and
     * service.addCollect.
     */
    suspend fun addCollect(collect: Collect): Pair<ResponseBody?, State> {
        val moshi: Moshi = getInstance(Moshi::class.java)
        return try {
            val addCollectAdapter: JsonAdapter<Collect> =
                moshi.adapter(Collect::class.java)
            val param: RequestBody =
                addCollectAdapter.toJson(collect).toRequestBody()
            val resp: ResponseBody = service.addCollect(param)
            resp to State.ok()
        } catch (e: HttpException) {
            val respBody: String? = e.response()?.errorBody()?.string()
            // 解析 body 最外层的该对象，返回的内容异常的json
            if (respBody.isNullOrEmpty()) return null to State.error(msg = e.toString())
            val bmobBodyAdapter: JsonAdapter<BmobErrorBody?> =
                moshi.adapter(BmobErrorBody::class.java).nullSafe()
            var msg = ""
            val bmobErrorBody: BmobErrorBody? = try {
                bmobBodyAdapter.fromJson(respBody)
            } catch (ex: Exception) {
                return null to State.error(msg = e.toString())
            }
            bmobErrorBody?.error?.let { msg = it }
            val code = bmobErrorBody?.code ?: 0
            // Same as addCollectDir: 122 returns the login_expired string and schedules
            // loginExpired.
            if (code == 122) {
                getInstance(Handler::class.java).postDelayed({
                    loginExpired()
                }, 0)
                return null to State.error(code, getStringRes(R.string.login_expired))
            }
            null to State.error(code, msg)
        } catch (e: CancellationException) {
            null to State.idle()
        } catch (e: UnknownHostException) {
            null to State.error(msg = getStringRes(R.string.ToastNoNetWork))
        } catch (e: Exception) {
            null to State.error(msg = e.toString()) // 对于所有其他异常，返回一个错误状态
        }
    }
}
