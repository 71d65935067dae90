/*
 * Wraps a lazily created Retrofit ItemResponse API for two calls: an asynchronous upload and a
 * suspending history fetch. upload Base64-encodes the bytes, sends them with HelloRegistry
 * credentials and passes the result to an UploadCallback that reports through the returned
 * LiveData. getHistory fetches history for the configured name and turns failures into a State
 * with an empty list.
 */
@file:OptIn(kotlin.io.encoding.ExperimentalEncodingApi::class)

package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.HelloImage
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.HelloConfiguration
import com.quaravex.prinevex.persistence.HelloRegistry
import com.quaravex.prinevex.utils.AppUtil
import retrofit2.HttpException
import retrofit2.Retrofit
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.io.encoding.Base64 as Encoder

class HelloRepository(retrofit: Retrofit, private val helloConfiguration: HelloConfiguration) : MoshiProvider() {

    companion object {
    }

    /**
     * Created on the first itemResponse call and reused afterwards.
     */
    private val apiLazy = lazy { retrofit.create(ItemResponse::class.java) }

    fun itemResponse(): ItemResponse {
        return apiLazy.value
    }

    fun upload(data: ByteArray, task: UploadTask): LiveData<UploadTask> {
        val id = task.id
        val path = task.path
        val uri = task.uri
        val displayName = task.pureName
        val mime = task.mimeType

        val liveData = MutableLiveData<UploadTask>()
        val taskCosClient = AppUtil.launchUpload(liveData, task)
        // The request is queued rather than executed, so upload returns the LiveData before any
        // result arrives.
        itemResponse().upload(HelloRegistry.name, HelloRegistry.password, Encoder.encode(data))
            .enqueue(UploadCallback(taskCosClient, liveData, task, id, uri, path))
        return liveData
    }

    suspend fun getHistory(): Pair<List<HelloImage>, State> {
        val (list, state) = try {
            val history = itemResponse().history(helloConfiguration.name)
            history to State.ok()
        } catch (e: HttpException) {
            // The server's error body becomes the message, and an absent or empty body falls back
            // to the exception text.
            val errorBody = e.response()?.errorBody()?.string() ?: ""
            if (errorBody.isEmpty()) {
                null to State.error(msg = e.toString())
            } else {
                null to State.error(msg = errorBody)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of becoming an error
            // state.
            throw e
        } catch (e: UnknownHostException) {
            null to State.error(msg = com.toolkit.core.utils.getResString(2131820911))
        } catch (e: NullPointerException) {
            null to State.ok()
        } catch (e: Exception) {
            null to State.error(msg = e.toString())
        }
        // Each catch branch that returns yields null, so callers get an empty list, never null.
        return (list ?: emptyList()) to state
    }

}
