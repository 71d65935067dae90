/*
 * Serializes a CdKey to JSON, sends it with an id through the CdKey API, and turns every outcome
 * into a Pair of response body and State. Success returns the body with a success state. HTTP
 * errors have their error body parsed into a code and message, and a code of 122 also schedules a
 * logout. Other caught failures return a null body with an error or cancel state.
 */
package unnamed

import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.CdKey
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.utils.AppUtil
import com.squareup.moshi.Moshi
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class AppConfigRepository : BaseRepository() {
    suspend fun putCdKey(id: String, cdKey: CdKey): Pair<ResponseBody?, State> {
        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
        return try {
            val api = getCdKeyApi()
            val adapter = getMoshi().adapter(CdKey::class.java)
            val json = adapter.toJson(cdKey)
            val requestBody: RequestBody = RequestBodyFactory.fromJson(json)
            val result = api.putCdKey(id, requestBody)
            Pair(result, State.success())
        } catch (e: HttpException) {
            // A missing response or error body becomes "", which takes the branch that reports
            // only the exception text.
            val errorBody = e.response()?.errorBody()?.string() ?: ""
            if (errorBody.isEmpty()) {
                Pair(null, State.error(msg = e.toString()))
            } else {
                val errorAdapter = moshi
                    .adapter(BmobErrorBody::class.java)
                    .nullSafe()
                val bmobError = errorAdapter.fromJson(errorBody)
                val errorMessage = bmobError?.error ?: ""
                // If the body parses to null or has no code, the code is 0 and the message is
                // empty.
                val errorCode = bmobError?.code ?: 0
                return if (errorCode == 122) {
                    // The logout is posted to the main handler rather than run here, so it runs on
                    // that handler's thread after this branch has already built its result.
                    MainHandler.handler().postDelayed({
                        AppUtil.logout()
                    }, 0L)
                    Pair(null, State.error(errorCode, ResUtil.getString(2131820847)))
                } else {
                    Pair(null, State.error(errorCode, errorMessage))
                }
            }
        } catch (e: UnknownHostException) {
            Pair(null, State.error(msg = ResUtil.getString(2131820911)))
        } catch (e: CancellationException) {
            Pair(null, State.cancel())
        } catch (e: Exception) {
            Pair(null, State.error(msg = e.toString()))
        }
    }

    companion object {
    }
}
