/*
 * Fetches an upload task's path over HTTP and queues the response stream with that task, returning
 * the task on success or null after logging any exception.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import okhttp3.Request
import android.util.Log as AppLogger

suspend fun UrlUploader.loadHttpImage(uploadTask: UploadTask) = try {
        // A missing body is thrown as an exception, so it ends in the same log-and-null result as
        // network failures.
        val byteStream = httpClient.newCall(
            Request.Builder()
                .get()
                .url(uploadTask.path)
                .build()
        ).execute().body?.byteStream() ?: throw NullPointerException("${uploadTask.path} byteStream is null")
        // The stream is queued unread and is not closed here.
        uploadQueue.add(UrlUploader.UrlUploadData(uploadTask, byteStream))
        uploadTask
    } catch (e: Exception) {
        AppLogger.d("UrlUploadViewModel", e.toString())
        null
    }
