/*
 * Writes files to one GitHub repository branch through the contents API and reads its branches and
 * trees, all under the owner, repo, branch and token held in configuration. upload is blocking: it
 * base64-encodes the bytes into a PUT, turns the reply or any error into a copy of the task, and
 * posts that copy to the given LiveData. getBranch, loadTree and fetchTree are suspend calls that
 * go through call, which runs the request on the IO dispatcher and answers (body, State). A tree
 * is read by sha, such as the head commit's sha from getBranch, and a delete needs the file's blob
 * sha, such as one from a tree entry.
 */
package unnamed

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.GithubConfiguration
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import com.quaravex.prinevex.model.GithubTreeContent
import com.quaravex.prinevex.model.State
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// GitHub repository of one configuration: uploads through the contents API (retrofit_github) and gives raw links.
class BranchShaRepository(retrofit: Retrofit, val configuration: GithubConfiguration) {

    interface ContentsApi {
        /**
         * encoded = true keeps the slashes of a nested path such as "images/cat.png" as they are,
         * instead of escaping them to %2F.
         */
        @PUT("repos/{owner}/{repo}/contents/{path}")
        fun put(
            @Header("Authorization") authorization: String,
            @Path("owner") owner: String,
            @Path("repo") repo: String,
            @Path("path", encoded = true) path: String,
            @Body body: RequestBody
        ): Call<ResponseBody>

        @GET("repos/{owner}/{repo}/branches/{branch}")
        fun branch(@Header("Authorization") authorization: String, @Path("owner") owner: String, @Path("repo") repo: String,
                   @Path("branch") branch: String): Call<ResponseBody>

        @GET("repos/{owner}/{repo}/git/trees/{sha}")
        fun tree(@Header("Authorization") authorization: String, @Path("owner") owner: String, @Path("repo") repo: String,
                 @Path("sha") sha: String): Call<ResponseBody>

        @HTTP(method = "DELETE", path = "repos/{owner}/{repo}/contents/{path}", hasBody = true)
        fun delete(@Header("Authorization") authorization: String, @Path("owner") owner: String, @Path("repo") repo: String,
                   @Path("path", encoded = true) path: String, @Body body: RequestBody): Call<ResponseBody>
    }

    private val api = retrofit.create(ContentsApi::class.java)

    /** Blocking: puts the bytes at savePath/pureName.mimeType on the branch and posts the finished task. */
    fun upload(liveData: MutableLiveData<UploadTask>, bytes: ByteArray, task: UploadTask) {
        // The task's folder wins over the configured one, and slashes are trimmed at both ends;
        // for example, "/images/" becomes "images".
        val dir = task.savePath.ifEmpty { configuration.savePath }.trim('/')
        // Parentheses are removed: pureName "cat (1)" with mimeType "png" gives "cat 1.png".
        val name = "${task.pureName}.${task.mimeType}".replace("(", "").replace(")", "")
        // An empty folder puts the file at the repository root, with no leading slash.
        val path = if (dir.isEmpty()) name else "$dir/$name"
        // NO_WRAP keeps the base64 on one line, and the commit is made on the configured branch.
        val body = JSONObject().put("message", "upload $name").put("branch", configuration.branch)
            .put("content", Base64.encodeToString(bytes, Base64.NO_WRAP)).toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        val result = try {
            // execute blocks the calling thread; GitHub takes the token as "token <value>" in the
            // Authorization header.
            val response = api.put("token ${configuration.token}", configuration.owner, configuration.repo, path, body).execute()
            if (response.isSuccessful) {
                val content = JSONObject(response.body()!!.string()).getJSONObject("content")
                // download_url is used when GitHub returns one; otherwise rawUrl builds the link
                // from the same path.
                task.copy(isSuccess = true, state = "4", percent = 100, sha = content.optString("sha"),
                    url = content.optString("download_url").ifEmpty { rawUrl(configuration.owner, configuration.repo, configuration.branch, path) })
            } else {
                // Uses GitHub's JSON "message" when the error body parses, and the raw text
                // otherwise; for example, a 404 with message "Not Found" gives msg "404 Not
                // Found".
                val message = response.errorBody()?.string().orEmpty().let { runCatching { JSONObject(it).optString("message") }.getOrDefault(it) }
                task.copy(isSuccess = false, state = "4", percent = 100, url = "", msg = "${response.code()} $message")
            }
        } catch (e: Exception) {
            // Success, HTTP error and exception all end with state "4" and percent 100; only
            // isSuccess, url and msg tell them apart.
            task.copy(isSuccess = false, state = "4", percent = 100, url = "", msg = e.toString())
        }
        // postValue works from this background thread; if several posts land before the main
        // thread runs, observers see only the last one.
        liveData.postValue(result)
    }

    /** The configured branch (GET branches/{branch}); its "commit" holds the head commit's sha. */
    suspend fun getBranch(): Pair<ResponseBody?, State> =
        call { api.branch("token ${configuration.token}", configuration.owner, configuration.repo, configuration.branch) }

    /** The git tree [sha] (a commit's or a folder's): its entries, one level deep. */
    suspend fun loadTree(sha: String): Pair<GithubTreeContent?, State> {
        val (body, state) = call { api.tree("token ${configuration.token}", configuration.owner, configuration.repo, sha) }
        // A null body gives null with the state unchanged, and a new Moshi adapter is built on
        // each call.
        return body?.string()?.let { Moshi.Builder().build().adapter(GithubTreeContent::class.java).fromJson(it) } to state
    }

    /** Deletes the file at [path] whose blob is [sha] from the branch. */
    suspend fun fetchTree(path: String, sha: String): Pair<ResponseBody?, State> {
        // GitHub deletes the file only when sha is its current blob sha.
        val body = JSONObject().put("message", "delete $path").put("sha", sha).put("branch", configuration.branch).toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        return call { api.delete("token ${configuration.token}", configuration.owner, configuration.repo, path, body) }
    }

    /**
     * The request is both created and run inside try on the IO dispatcher, so network failures and
     * other exceptions become State.error(e) rather than escaping.
     */
    private suspend fun call(request: () -> Call<ResponseBody>): Pair<ResponseBody?, State> = withContext(Dispatchers.IO) {
        try {
            val response = request().execute()
            if (response.isSuccessful) response.body() to State.ok()
            else null to State.error(response.code(), response.errorBody()?.string().orEmpty().let { runCatching { JSONObject(it).optString("message") }.getOrDefault(it) })
        } catch (e: Exception) {
            null to State.error(e)
        }
    }

    companion object {
        /**
         * The path is trimmed of end slashes before it is joined; for example, "/images/cat.png"
         * on branch "main" ends in "/main/images/cat.png".
         */
        fun rawUrl(owner: String, repo: String, branch: String, path: String) =
            "https://raw.githubusercontent.com/$owner/$repo/$branch/${path.trim('/')}"
    }
}
