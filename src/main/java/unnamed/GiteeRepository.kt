package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.GiteeTreeContent
import com.quaravex.prinevex.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.HttpException
import retrofit2.Retrofit as RetrofitClient
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class GiteeRepository(retrofit: RetrofitClient, val giteeRegistry: GiteeConfiguration) :
    KoinComponent {
    private val giteeApi = retrofit.create(GiteeApi::class.java)
    /**
     * Success only when the contents request returns a body containing "sha"; a failed request
     * gives its own error state, and a body without "sha" is an error with code 404.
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
            ).string() to State.ok()
        } catch (e: HttpException) {
            val responseBody = e.response()?.errorBody()?.string() ?: ""
            if (responseBody.isEmpty()) {
                null to State.error(msg = e.toString())
            } else {
                // 0 stands in when the exception carries no response.
                val code = e.response()?.code() ?: 0
                if (code == 404) {
                    // string resource id
                    null to State.error(code, appContext().getString(R.string.gitee_file_not_found))
                } else {
                    null to State.error(code, responseBody)
                }
            }
        } catch (e: CancellationException) {
            // Caught ahead of the general Exception, which would otherwise take it.
            throw e
        } catch (e: UnknownHostException) {
            // string resource id
            null to State.error(msg = appContext().getString(2131820911))
        } catch (e: Exception) {
            null to State.error(msg = e.toString())
        }
        // an existing file is answered with its metadata, which carries a "sha"
        return if (json != null && json.contains("sha")) {
            State.ok()
        } else if (json == null) {
            state
        } else {
            State.error(code = 404)
        }
    }

    /** The branch's head (Gitee's branches API), as the feed starts its listing from it. */
    suspend fun getBranch(): Pair<ResponseBody?, State> =
        call { giteeApi.branch(giteeRegistry.owner, giteeRegistry.repo, giteeRegistry.branch, giteeRegistry.token) }

    /** The git tree [sha] (the head commit's or a folder's), one level deep. */
    suspend fun loadTree(sha: String): Pair<GiteeTreeContent?, State> {
        val (body, state) = call { giteeApi.tree(giteeRegistry.owner, giteeRegistry.repo, sha, giteeRegistry.token) }
        return body?.string()?.let { get<Moshi>().adapter(GiteeTreeContent::class.java).fromJson(it) } to state
    }

    /** Deletes the file at [path] whose blob is [sha] from the branch. */
    suspend fun delete(path: String, sha: String): Pair<ResponseBody?, State> =
        call { giteeApi.delete(giteeRegistry.owner, giteeRegistry.repo, path, sha, "delete $path", giteeRegistry.branch, giteeRegistry.token) }

    private suspend fun call(request: () -> Call<ResponseBody>): Pair<ResponseBody?, State> = withContext(Dispatchers.IO) {
        try {
            val response = request().execute()
            if (response.isSuccessful) response.body() to State.ok()
            else null to State.error(response.code(), response.errorBody()?.string().orEmpty().let { runCatching { JSONObject(it).optString("message") }.getOrDefault(it) })
        } catch (e: Exception) {
            null to State.error(e)
        }
    }

    companion object
}
