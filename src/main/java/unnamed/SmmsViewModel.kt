package unnamed

import androidx.lifecycle.LiveData
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.SmmsImage
import com.quaravex.prinevex.model.SmmsResponse
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.utils.AppUtil
import com.squareup.moshi.Moshi
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Retrofit as RetrofitClient
import androidx.lifecycle.MutableLiveData as SettableLiveData
import com.toolkit.core.utils.getResString

/**
 * Wraps the SmmsApi service built from the given Retrofit instance: uploads report through
 * LiveData filled by a callback, while history and delete are suspend calls that return the
 * response body paired with a State.
 */
class UploadViewModel(retrofit: RetrofitClient): MoshiProvider() {
    private val api = retrofit.create(SmmsApi::class.java)
    val logger = TaggedLogger("SmmsRepository")

    fun uploadImage(
        byteArray: ByteArray,
        task: UploadTask
    ): LiveData<UploadTask> {
        // These task fields are read once here; id, uri, path and mime go to the upload callback
        // alongside the task itself, and pureName and mime build the uploaded file name.
        val id = task.id
        val path = task.path
        val uri = task.uri
        val pureName = task.pureName
        val mime = task.mimeType

        val liveData = SettableLiveData<UploadTask>()
        // mime serves both as the media subtype and the file extension, so mime "png" with
        // pureName "cat" sends type "image/png" under the file name "cat.png"; an unparsable type
        // gives null and the body goes without a content type.
        val mediaType = "image/$mime".toMediaTypeOrNull()
        // "smfile" is the multipart part name the upload endpoint receives the image under.
        val fileForm = MultipartBody.Part.createFormData(
            "smfile",
            "$pureName.$mime",
            byteArray.toRequestBody(mediaType)
        )

        // The job is started with the same liveData and task before the request is queued, and is
        // then handed to the callback.
        val job = AppUtil.launchUpload(liveData, task)

        //同步异步之分 execute & enqueue
        api.upload(
            fileForm,
        )
            .enqueue(
                SmmsUploadCallback(
                    job,
                    liveData,
                    task,
                    id,
                    uri,
                    path,
                    this,
                    mime
                )
            )
        // Returns at once, before any response arrives; callers must observe the LiveData, because
        // enqueue delivers the result asynchronously to the callback.
        return liveData
    }

    //查询图片历史
    suspend fun getHistory(page: Int): Pair<SmmsResponse<List<SmmsImage>>?, State> =
        try {
            // Only success carries a body; every failure returns null with an error State, so
            // callers should check the State first.
            api.getHistory(page) to State.ok()
        } catch (e: HttpException) {
            // Prefer the server's error body as the message, else the exception text
            val message = e.response()?.errorBody()?.string() ?: ""
            // An absent or empty error body falls back to the exception's own text.
            if (message.isEmpty()) {
                null to State.error(msg = e.toString())
            } else {
                null to State.error(msg = message)
            }
        } catch (e: CancellationException) {
            // CancellationException must be caught before the general Exception clause, or a
            // cancelled request would be reported as an error instead of cancelling the load.
            throw e
        } catch (e: UnknownHostException) {
            // Caught ahead of the general Exception clause so a host lookup failure, as when
            // offline, shows the localized no-network text instead of raw exception text.
            null to State.error(msg = getResString(R.string.err_smms_no_network))
        } catch (e: Exception) {
            null to State.error(msg = e.toString())
        }


    //删除历史图片
    suspend fun delete(hash: String): Pair<SmmsResponse<List<String>>?, State> =
        try {
            // Error handling mirrors getHistory except for cancellation.
            api.delete(hash = hash) to State.ok()
        } catch (e: HttpException) {
            // Prefer the server's error body as the message, else the exception text
            val message = e.response()?.errorBody()?.string() ?: ""
            if (message.isEmpty()) {
                null to State.error(msg = e.toString())
            } else {
                null to State.error(msg = message)
            }
        } catch (e: CancellationException) {
            // Kept ahead of the general Exception clause so cancellation maps to State.idle().
            null to State.idle()
        } catch (e: UnknownHostException) {
            null to State.error(msg = getResString(R.string.err_smms_no_network))
        } catch (e: Exception) {
            null to State.error(msg = e.toString())
        }

    companion object
}
