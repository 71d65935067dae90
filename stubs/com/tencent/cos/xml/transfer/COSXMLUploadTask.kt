// Replaces the Tencent COS SDK's COSXMLUploadTask (not served): one upload (a PUT Object) run on the
// configured executor, reporting progress, state changes and its end through the listeners.
package com.tencent.cos.xml.transfer

import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlResult
import okhttp3.Call

class COSXMLUploadTask internal constructor(
    private val service: CosXmlService,
    private val bucket: String,
    private val key: String,
    private val bytes: ByteArray,
) {
    /** The result passed to onSuccess; accessUrl is the object's URL. */
    class COSXMLUploadTaskResult : CosXmlResult()

    private val lock = Any()
    @Volatile private var progressListener: CosXmlProgressListener? = null
    @Volatile private var stateListener: TransferStateListener? = null
    private var resultListener: CosXmlResultListener? = null
    private var state = TransferState.WAITING
    private var call: Call? = null
    /** The end of the upload once known; delivered once, also to a result listener set after the end. */
    private var outcome: ((CosXmlResultListener) -> Unit)? = null
    private var delivered = false
    @Volatile private var uploadId: String? = null

    /** Kept for the caller's bookkeeping; uploads here are single PUT Objects, so nothing resumes by it. */
    fun setUploadId(uploadId: String?) {
        this.uploadId = uploadId
    }

    fun setCosXmlProgressListener(listener: CosXmlProgressListener?) {
        progressListener = listener
    }

    fun setTransferStateListener(listener: TransferStateListener?) {
        stateListener = listener
    }

    /** If the upload has already ended, [listener] is told at once, on the calling thread. */
    fun setCosXmlResultListener(listener: CosXmlResultListener?) {
        val pending = synchronized(lock) {
            resultListener = listener
            takeOutcome()
        }
        if (pending != null && listener != null) pending(listener)
    }

    /** Stops the upload unless it has ended; the result listener gets onFail with a USER_CANCELLED client exception. */
    fun cancel() {
        val callToCancel = synchronized(lock) {
            if (state == TransferState.COMPLETED || state == TransferState.FAILED || state == TransferState.CANCELED) return
            call
        }
        callToCancel?.cancel()
        finish(TransferState.CANCELED) {
            it.onFail(null, CosXmlClientException(CosXmlClientException.USER_CANCELLED, "upload canceled"), null)
        }
    }

    internal fun start() {
        service.uploadExecutor.execute(::run)
    }

    private fun run() {
        if (!moveTo(TransferState.IN_PROGRESS)) return
        try {
            val result = service.putObject(bucket, key, bytes, { c -> synchronized(lock) { call = c } }) { done, total ->
                if (!isEnded()) progressListener?.onProgress(done, total)
            }
            finish(TransferState.COMPLETED) { it.onSuccess(null, result) }
        } catch (e: CosXmlServiceException) {
            finish(TransferState.FAILED) { it.onFail(null, null, e) }
        } catch (e: CosXmlClientException) {
            finish(TransferState.FAILED) { it.onFail(null, e, null) }
        }
    }

    private fun isEnded(): Boolean = synchronized(lock) { outcome != null || delivered }

    /** Moves from WAITING to IN_PROGRESS; false when the task was canceled first. */
    private fun moveTo(next: TransferState): Boolean {
        synchronized(lock) {
            if (state != TransferState.WAITING) return false
            state = next
        }
        stateListener?.onStateChanged(next)
        return true
    }

    /** Records the end once (the first of success, failure and cancel wins) and tells the listeners. */
    private fun finish(end: TransferState, report: (CosXmlResultListener) -> Unit) {
        val (listener, pending) = synchronized(lock) {
            if (outcome != null || delivered) return
            state = end
            outcome = report
            resultListener to takeOutcome()
        }
        stateListener?.onStateChanged(end)
        if (listener != null && pending != null) pending(listener)
    }

    /** Under [lock]: the outcome to deliver now, if there is one and a listener to take it. */
    private fun takeOutcome(): ((CosXmlResultListener) -> Unit)? {
        val o = outcome ?: return null
        if (resultListener == null || delivered) return null
        delivered = true
        return o
    }
}
