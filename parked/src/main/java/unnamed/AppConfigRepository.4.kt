/*
 * Fetches the remote time through cdKeyApi and pairs it with a State. HTTP failures parse their
 * error body as BmobErrorBody JSON to get a code and message, while cancellation, unknown host and
 * other exceptions each map to their own State.
 */
package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.RemoteTime
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.utils.AppUtil
import com.squareup.moshi.Moshi
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException

class AppConfigRepository : BaseRepository2() {
  companion object {
    private val instance = AppConfigRepository()
  }

  /**
   * 获取云端时间戳
   */
  suspend fun getRemoteTimestamp(): Pair<RemoteTime?, State> {
    val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
    return try {
      cdKeyApi().getRemoteTime() to State.success()
    } catch (e: HttpException) {
      // A missing response or error body becomes an empty string, which reports the exception text
      // instead.
      val msg = e.response()?.errorBody()?.string() ?: ""
      if (msg.isEmpty()) {
        null to State.error(errorMessage = e.toString())
      } else {
        val bmobError = try {
          moshi
            .adapter(BmobErrorBody::class.java)
            .nullSafe()
            .fromJson(msg)
        } catch (ex: Exception) {
          // Unparseable JSON gives null, so the code falls back to 0 and the message to empty.
          null
        }

        val code = bmobError?.code ?: 0
        // error code 122 is handled separately from other server errors
        if (code == 122) {
          // A zero delay runs forceLogoutIfTokenExpired later on the handler's thread, not inside
          // this call.
          AppUtil.getHandler().postDelayed({
            runBlocking {
              forceLogoutIfTokenExpired()
            }
          }, 0)
          null to State.error(code, serverMessage(2131820847))
        } else {
          null to State.error(code, bmobError?.error ?: "")
        }
      }
    } catch (e: CancellationException) {
      // Caught before Exception so cancellation reports State.cancel rather than an error.
      null to State.cancel()
    } catch (e: UnknownHostException) {
      null to State.error(
        errorMessage = serverMessage(R.string.unknown_host_exception_internet)
      )
    } catch (e: Exception) {
      null to State.error(
        errorMessage = e.toString()
      )
    }
  }

}
