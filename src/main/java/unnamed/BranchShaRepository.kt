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
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

// GitHub repository of one configuration: uploads through the contents API (retrofit_github) and gives raw links.
class BranchShaRepository(retrofit: Retrofit, val configuration: GithubConfiguration) {

    interface ContentsApi {
        @PUT("repos/{owner}/{repo}/contents/{path}")
        fun put(
            @Header("Authorization") authorization: String,
            @Path("owner") owner: String,
            @Path("repo") repo: String,
            @Path("path", encoded = true) path: String,
            @Body body: RequestBody
        ): Call<ResponseBody>
    }

    private val api = retrofit.create(ContentsApi::class.java)

    /** Blocking: puts the bytes at savePath/pureName.mimeType on the branch and posts the finished task. */
    fun upload(liveData: MutableLiveData<UploadTask>, bytes: ByteArray, task: UploadTask) {
        val dir = task.savePath.ifEmpty { configuration.savePath }.trim('/')
        val name = "${task.pureName}.${task.mimeType}".replace("(", "").replace(")", "")
        val path = if (dir.isEmpty()) name else "$dir/$name"
        val body = JSONObject().put("message", "upload $name").put("branch", configuration.branch)
            .put("content", Base64.encodeToString(bytes, Base64.NO_WRAP)).toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        val result = try {
            val response = api.put("token ${configuration.token}", configuration.owner, configuration.repo, path, body).execute()
            if (response.isSuccessful) {
                val content = JSONObject(response.body()!!.string()).getJSONObject("content")
                task.copy(isSuccess = true, state = "4", percent = 100, sha = content.optString("sha"),
                    url = content.optString("download_url").ifEmpty { rawUrl(configuration.owner, configuration.repo, configuration.branch, path) })
            } else {
                val message = response.errorBody()?.string().orEmpty().let { runCatching { JSONObject(it).optString("message") }.getOrDefault(it) }
                task.copy(isSuccess = false, state = "4", percent = 100, url = "", msg = "${response.code()} $message")
            }
        } catch (e: Exception) {
            task.copy(isSuccess = false, state = "4", percent = 100, url = "", msg = e.toString())
        }
        liveData.postValue(result)
    }

    companion object {
        fun rawUrl(owner: String, repo: String, branch: String, path: String) =
            "https://raw.githubusercontent.com/$owner/$repo/$branch/${path.trim('/')}"
    }
}
