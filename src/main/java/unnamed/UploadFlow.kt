/*
 * Turns a plain Unit flow into one whose collection always passes the wrapped flow a collector
 * built from the upload's stored values.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType
import androidx.lifecycle.MutableLiveData as mm0

/**
 * Wraps [flow] so that each collection goes through an [UcloudUploadCollector]
 * that carries the upload's parameters.
 */
class UploadFlow constructor(
    private val flow: Flow<Unit>,
    private val repository: UcloudRepository,
    private val fileName:String,
    private val bytes: ByteArray,
    private val mediaType: MediaType,
    private val key: String,
    private val token: String,
    private val liveData: mm0<UploadTask?>,
    private val task: UploadTask
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect call builds a new wrapper around the given downstream collector, and the
        // wrapped flow never sees that downstream collector directly.
        flow.collect(UcloudUploadCollector(collector, repository, fileName, bytes, mediaType, key, token, liveData, task))
    }
}
