package unnamed

import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.HttpException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class GiteeRepository(retrofit: RetrofitClient, val giteeRegistry: GiteeConfiguration) :
    KoinComponent {
    private val giteeApi = retrofit.create(GiteeApi::class.java)
    /**
     * Success only when the contents request returns a body containing "sha"; every other outcome
     * is an error with code 404.
     */
    suspend fun isFileExit(name: String): State {
        var name = name
        // Slashes are trimmed at both ends, so "/img/" and "a.png" give "img/a.png"; an empty save
        // path leaves the name bare.
        val dir = giteeRegistry.savePath.trimStart('/').trimEnd('/')
        if (dir.isNotEmpty()) {
            name = "$dir/$name"
        }
        val moshi: Moshi = get()
        // first: the contents response body, null when the request failed
        val (json, state) = try {
            val url =
                "https://gitee.com/api/v5/repos/${giteeRegistry.owner}/${giteeRegistry.repo}/contents/" + name
            giteeApi.checkFile(
                url.toHttpUrlOrNull(),
                giteeRegistry.branch,
                giteeRegistry.token
            ).string() to State.success()
        } catch (e: HttpException) {
            val responseBody = e.response()?.errorBody()?.string() ?: ""
            if (responseBody.isEmpty()) {
                null to State.error(message = e.toString())
            } else {
                // 0 stands in when the exception carries no response.
                val code = e.response()?.code() ?: 0
                if (code == 404) {
                    // string resource id
                    null to State.error(code, getString(2131820772))
                } else {
                    null to State.error(code, responseBody)
                }
            }
        } catch (e: CancellationException) {
            // Caught ahead of the general Exception, which would otherwise take it.
            null to State.cancel()
        } catch (e: UnknownHostException) {
            // string resource id
            null to State.error(message = getString(2131820911))
        } catch (e: Exception) {
            null to State.error(message = e.toString())
        }
        // an existing file is answered with its metadata, which carries a "sha"
        return if (json != null && json.contains("sha")) {
            State.success()
        } else {
            State.error(code = 404)
        }
    }

    companion object
}
