/*
 * Uploads, lists and deletes images on a remote image host through Retrofit, choosing one of two
 * API interfaces by isV2 on each call. upload lets only one upload at a time claim a shared
 * AtomicInteger flag, then runs uploadInternal on an executor. uploadInternal builds a multipart
 * part, executes the call synchronously and posts an updated copy of the UploadTask to LiveData.
 * getToken and uploadInternal parse nested JSON by hand, while getImages and delete are suspend
 * calls that turn errors into a State. LskyRegistry supplies the version string and the optional
 * strategy id.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.LskyImageList
import com.quaravex.prinevex.model.LskyResponse
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.utils.AppUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import com.toolkit.core.utils.getResString as getStringRes
import unnamed.MoshiProvider as BaseRepository

class LskyRepository(retrofit: Retrofit) : BaseRepository() {
    /**
     * api handles every non-v2 path and service every v2 path; both are built from the same
     * Retrofit instance.
     */
    val api = retrofit.create(LskyApi::class.java)
    val service =
        retrofit.create(LskyService::class.java)

    fun upload(
        data: ByteArray,
        task: UploadTask,
        uploadingState: AtomicInteger
    ): LiveData<UploadTask> {
        val liveData = MutableLiveData<UploadTask>()
        // The returned LiveData starts empty and gets a value only when uploadInternal posts from
        // the worker thread.
        AppExecutors.executor().execute {
            // wait until the previous upload has released the state
            synchronized(uploadingState) {
                // Spins until another upload resets the flag to 0. Because the lock is held while
                // spinning, only one waiting thread at a time can claim the flag by setting it to
                // 1.
                while (uploadingState.get() == 1) {
                }
                uploadingState.set(1)
            }
            uploadInternal(liveData, data, task)
            // uploadInternal catches Exception, so ordinary failures still reach this reset.
            uploadingState.set(0)
        }
        return liveData
    }

    fun uploadInternal(
        liveData: MutableLiveData<UploadTask>,
        data: ByteArray,
        task: UploadTask
    ): LiveData<UploadTask> {
        val id = task.id
        val path = task.path
        val uri = task.uri
        val pureName = task.pureName
        val suffix = task.mimeType
        // With mimeType "png" this gives image/png and the file name pureName.png; a type string
        // that cannot be parsed gives a null media type.
        val mediaType = "image/${suffix}".toMediaTypeOrNull()
        // The form field is named "file" for v2 and "image" otherwise.
        val file = MultipartBody.Part.createFormData(
            if (isV2()) "file" else "image",
            "$pureName.$suffix",
            data.toRequestBody(mediaType)
        )
        try {
            // An empty strategy id passes null, so Retrofit leaves the strategy_id part out.
            val name = if (LskyRegistry.strategyId.isEmpty()) null
            else MultipartBody.Part.createFormData("strategy_id", LskyRegistry.strategyId)
            val listener = AppUtil.launchUpload(liveData, task)
            val response = (if (isV2()) service.upload(
                image = file,
                strategyId = name
            ) else api.upload(image = file)).execute()
            // Runs resetUploadTask on the main thread once the blocking call has returned a
            // response, whether or not it succeeded.
            android.os.Handler(android.os.Looper.getMainLooper()).post { with(AppUtil) { listener.resetUploadTask(liveData as MutableLiveData<UploadTask?>) } }
            if (response.isSuccessful) {
                // A missing body becomes "", which JSONObject rejects by throwing, so the task
                // ends in the catch branch as a failure.
                val json = JSONObject(response.body()?.string() ?: "")
                // v2 counts as success from the HTTP status alone and reads data.links.url; a
                // missing url key gives an empty url.
                if (isV2()) {
                    val data = JSONObject(json.optString("data"))
                    val links = JSONObject(data.optString("links"))
                    val url = links.optString("url")
                    liveData.postValue(
                        task.copy(id = id, isSuccess = true, state = "4", percent = 100, url = url)
                    )
                    return liveData
                }
                // v1 also needs code 200 in the body; otherwise the server's msg is posted as a
                // failure.
                if (json.optInt("code") == 200) {
                    val data = JSONObject(json.optString("data"))
                    val url = data.optString("url")
                    liveData.postValue(
                        task.copy(id = id, isSuccess = true, state = "4", percent = 100, url = url)
                    )
                    return liveData
                }
                liveData.postValue(
                    task.copy(
                        id = id,
                        isSuccess = false,
                        state = "4",
                        percent = 100,
                        url = "",
                        msg = json.optString("msg")
                    )
                )
                return liveData
            }
            liveData.postValue(
                task.copy(
                    id = id,
                    isSuccess = false,
                    state = "4",
                    percent = 100,
                    url = "",
                    msg = response.errorBody()?.string() ?: ""
                )
            )
            return liveData
        } catch (e: Exception) {
            liveData.postValue(
                task.copy(
                    id = id,
                    isSuccess = false,
                    state = "4",
                    percent = 100,
                    url = "",
                    msg = e.message ?: ""
                )
            )
            return liveData
        }
    }

    fun getToken(): String {
        return try {
            // Any failure, including an empty or non-JSON body, returns an empty string instead of
            // throwing.
            val response = if (isV2()) service.getToken().execute() else api.getToken().execute()
            val responseString = response.body()?.string() ?: ""
            JSONObject(JSONObject(responseString).optString("data"))
                .optString("token")
        } catch (e: Exception) {
            ""
        }
    }

    suspend fun getImages(page: Int, size: Int): Pair<LskyResponse<LskyImageList>?, State> {
        return try {
            val response =
                if (isV2()) service.getImages(page = page) else api.getImages(page = page, rows = size)
            response to State.ok()
        } catch (e: HttpException) {
            null to State.error(msg = e.response()?.errorBody()?.string() ?: "")
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation reaches the caller instead of becoming an
            // error State.
            throw e
        } catch (e: UnknownHostException) {
            null to State.error(msg = getStringRes(2131820911))
        } catch (e: Exception) {
            null to State.error(msg = e.toString())
        }
    }

    suspend fun delete(id: String): Boolean {
        val result = try {
            val body = if (isV2()) service.delete(key = id) else api.delete(id = id)
            body to State.ok()
        } catch (e: HttpException) {
            null to State.error(msg = e.response()?.errorBody()?.string() ?: "")
        } catch (e: CancellationException) {
            // Unlike getImages, cancellation here becomes an idle State, so delete returns that
            // state's isSuccess instead of throwing.
            null to State.idle()
        } catch (e: UnknownHostException) {
            null to State.error(msg = getStringRes(2131820911))
        } catch (e: Exception) {
            null to State.error(msg = e.toString())
        }
        // The response body is discarded; the result depends only on which State the branch chose.
        return result.second.isSuccess
    }

    fun isV2(): Boolean {
        // Exact match only; any other value, including an empty one, selects the v1 paths.
        return LskyRegistry.version == "v2"
    }

}
