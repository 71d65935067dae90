// Replaces the Tencent COS SDK's CosXmlService (not served): GET Bucket, DELETE Object and (for
// TransferManager) PUT Object over the COS XML API, signed with the q-sign-algorithm=sha1 request signature.
package com.tencent.cos.xml

import android.content.Context
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.DeleteObjectRequest
import com.tencent.cos.xml.model.`object`.DeleteObjectResult
import com.tencent.cos.xml.model.bucket.GetBucketRequest
import com.tencent.cos.xml.model.bucket.GetBucketResult
import com.tencent.cos.xml.model.tag.ListBucket
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import org.w3c.dom.Element
import java.io.IOException
import java.net.URLConnection
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Requests go to <scheme>://<bucket>.cos.<region>.myqcloud.com, as COS names its endpoints.
 * getBucket and deleteObject block the calling thread; failures throw CosXmlClientException
 * (no answer) or CosXmlServiceException (an error answer).
 */
class CosXmlService(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val config: CosXmlServiceConfig,
    private val credentialProvider: QCloudCredentialProvider,
) {
    private val client = OkHttpClient()

    internal val uploadExecutor: Executor get() = config.executor ?: sharedExecutor

    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun getBucket(request: GetBucketRequest): GetBucketResult {
        val query = linkedMapOf<String, String>()
        request.prefix?.takeIf { it.isNotEmpty() }?.let { query["prefix"] = it }
        request.delimiter?.takeIf { it.isNotEmpty() }?.let { query["delimiter"] = it }
        request.marker?.takeIf { it.isNotEmpty() }?.let { query["marker"] = it }
        query["max-keys"] = request.maxKeys.toString()
        val response = execute(request, "GET", "", query, null, null) {}
        return response.use {
            val body = it.body?.string().orEmpty()
            GetBucketResult().apply {
                fill(it)
                listBucket = parseListBucket(body)
            }
        }
    }

    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun deleteObject(request: DeleteObjectRequest): DeleteObjectResult {
        if (request.key.isEmpty()) throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "empty object key")
        return execute(request, "DELETE", request.key, emptyMap(), null, null) {}.use {
            DeleteObjectResult().apply { fill(it) }
        }
    }

    /** PUT Object of [bytes] at [key]; [onCall] receives the call (to cancel it), [progress] bytes sent of the total. */
    internal fun putObject(
        bucket: String,
        key: String,
        bytes: ByteArray,
        onCall: (Call) -> Unit,
        progress: (Long, Long) -> Unit,
    ): COSXMLUploadTask.COSXMLUploadTaskResult {
        if (key.isEmpty()) throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "empty object key")
        val type = URLConnection.guessContentTypeFromName(key.substringAfterLast('/')) ?: "application/octet-stream"
        val body = ProgressBody(bytes, type, progress)
        val request = object : CosXmlRequest(bucket) {}
        return execute(request, "PUT", key, emptyMap(), body, type, onCall).use {
            COSXMLUploadTask.COSXMLUploadTaskResult().apply { fill(it) }
        }
    }

    private fun CosXmlResult.fill(response: Response) {
        httpCode = response.code
        httpMessage = response.message
        accessUrl = response.request.url.newBuilder().query(null).build().toString()
    }

    /** Sends one signed request; returns the 2xx answer (to be closed) or throws. */
    private fun execute(
        cosRequest: CosXmlRequest,
        method: String,
        key: String,
        query: Map<String, String>,
        body: RequestBody?,
        contentType: String?,
        onCall: (Call) -> Unit,
    ): Response {
        // Only a ShortTimeCredentialProvider is accepted, and no x-cos-security-token header is
        // ever sent, unlike the COS SDK, which also signs requests with temporary session
        // credentials from other QCloudCredentialProvider implementations.
        val credentials = credentialProvider as? ShortTimeCredentialProvider
            ?: throw CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "no SecretId/SecretKey credentials")
        val bucket = cosRequest.bucket
        if (bucket.isEmpty() || config.region.isEmpty()) {
            throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "bucket and region must be set")
        }
        val url = try {
            HttpUrl.Builder()
                .scheme(if (config.https) "https" else "http")
                .host("$bucket.cos.${config.region}.myqcloud.com")
                .encodedPath("/" + key.split('/').joinToString("/") { cosEncode(it) })
                .apply { if (query.isNotEmpty()) encodedQuery(query.entries.joinToString("&") { "${cosEncode(it.key)}=${cosEncode(it.value)}" }) }
                .build()
        } catch (e: IllegalArgumentException) {
            throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, e.message, e)
        }
        // The headers this request sets itself; OkHttp sends them unchanged.
        val headers = linkedMapOf("Host" to hostHeader(url))
        if (body != null) {
            contentType?.let { headers["Content-Type"] = it }
            headers["Content-Length"] = body.contentLength().toString()
        }
        val signParams = cosRequest.signParams?.map { it.lowercase() }?.toSet()
        val signHeaders = cosRequest.signHeaders?.map { it.lowercase() }?.toSet()
        val now = System.currentTimeMillis() / 1000
        val authorization = authorization(
            credentials.secretId, credentials.secretKey, "$now;${now + credentials.durationSec}",
            method, "/$key",
            query.filterKeys { signParams == null || it.lowercase() in signParams },
            headers.filterKeys { signHeaders == null || it.lowercase() in signHeaders },
        )
        val httpRequest = Request.Builder().url(url).method(method, body)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .header("Authorization", authorization)
            .build()
        val call = client.newCall(httpRequest)
        onCall(call)
        val response = try {
            // Each request is sent once, and an IOException fails it at once, unlike the COS SDK,
            // which retries failed requests under its retry strategy.
            call.execute()
        } catch (e: IOException) {
            throw CosXmlClientException(CosXmlClientException.IO_ERROR, e.toString(), e)
        }
        if (response.isSuccessful) return response
        throw response.use { serviceException(it) }
    }

    private fun serviceException(response: Response): CosXmlServiceException {
        val text = try { response.body?.string().orEmpty() } catch (e: IOException) { "" }
        val error = parseXml(text)?.takeIf { it.tagName == "Error" }
        return CosXmlServiceException(
            statusCode = response.code,
            httpMessage = response.message,
            errorCode = error?.child("Code"),
            errorMessage = error?.child("Message") ?: text.ifEmpty { response.message },
            requestId = error?.child("RequestId") ?: response.header("x-cos-request-id"),
        )
    }

    private fun parseListBucket(xml: String): ListBucket {
        val root = parseXml(xml)?.takeIf { it.tagName == "ListBucketResult" }
            ?: throw CosXmlClientException(CosXmlClientException.IO_ERROR, "GET Bucket answer is not a ListBucketResult")
        val urlEncoded = root.child("EncodingType").equals("url", ignoreCase = true)
        fun text(e: Element, name: String) = e.child(name)?.let { if (urlEncoded) URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") else it }
        // Only NextMarker, each Contents' Key and LastModified, and each CommonPrefixes' Prefix
        // are filled, unlike the SDK's parser, which also sets fields such as IsTruncated and each
        // object's ETag and Size; those stay unset here.
        val list = ListBucket()
        list.nextMarker = text(root, "NextMarker")
        for (e in root.children()) when (e.tagName) {
            "Contents" -> list.contentsList.add(ListBucket.Contents().apply {
                key = text(e, "Key")
                lastModified = e.child("LastModified")
            })
            "CommonPrefixes" -> list.commonPrefixesList.add(ListBucket.CommonPrefixes().apply { prefix = text(e, "Prefix") })
        }
        return list
    }

    /** The request body, written in 16 KiB pieces with the count sent after each. */
    private class ProgressBody(
        private val bytes: ByteArray,
        private val type: String?,
        private val progress: (Long, Long) -> Unit,
    ) : RequestBody() {
        override fun contentType() = type?.toMediaTypeOrNull()
        override fun contentLength() = bytes.size.toLong()
        override fun writeTo(sink: BufferedSink) {
            var sent = 0
            while (sent < bytes.size) {
                val n = minOf(16 * 1024, bytes.size - sent)
                sink.write(bytes, sent, n)
                sink.flush()
                sent += n
                progress(sent.toLong(), bytes.size.toLong())
            }
        }
    }

    private companion object {
        val sharedExecutor: Executor = Executors.newCachedThreadPool { r ->
            Thread(r, "cos-upload").apply { isDaemon = true }
        }
    }
}

/** Host header as OkHttp sends it: the host, plus the port when it is not the scheme's default. */
private fun hostHeader(url: HttpUrl): String =
    if (url.port == HttpUrl.defaultPort(url.scheme)) url.host else "${url.host}:${url.port}"

private const val HEX = "0123456789ABCDEF"

/** COS's URL encoding: every UTF-8 byte but A-Z a-z 0-9 - _ . ~ as %XX (upper-case hex). */
internal fun cosEncode(s: String): String {
    val out = StringBuilder()
    for (b in s.toByteArray(Charsets.UTF_8)) {
        val c = b.toInt() and 0xff
        val ch = c.toChar()
        if (ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9' || ch == '-' || ch == '_' || ch == '.' || ch == '~') out.append(ch)
        else out.append('%').append(HEX[c shr 4]).append(HEX[c and 15])
    }
    return out.toString()
}

/**
 * The COS request signature (q-sign-algorithm=sha1): SignKey = HMAC-SHA1(SecretKey, KeyTime);
 * HttpString = method, path, sorted parameters, sorted headers (names lower-cased, names and values
 * URL-encoded), each followed by a newline; StringToSign = "sha1", KeyTime, SHA1(HttpString), each
 * followed by a newline; Signature = HMAC-SHA1(SignKey, StringToSign); all hashes in lower-case hex.
 */
internal fun authorization(
    secretId: String,
    secretKey: String,
    keyTime: String,
    method: String,
    path: String,
    params: Map<String, String>,
    headers: Map<String, String>,
): String {
    val (paramList, httpParameters) = canonical(params)
    val (headerList, httpHeaders) = canonical(headers)
    val httpString = "${method.lowercase()}\n$path\n$httpParameters\n$httpHeaders\n"
    val stringToSign = "sha1\n$keyTime\n${hex(MessageDigest.getInstance("SHA-1").digest(httpString.toByteArray()))}\n"
    val signKey = hex(hmacSha1(secretKey, keyTime))
    val signature = hex(hmacSha1(signKey, stringToSign))
    return "q-sign-algorithm=sha1&q-ak=$secretId&q-sign-time=$keyTime&q-key-time=$keyTime" +
        "&q-header-list=$headerList&q-url-param-list=$paramList&q-signature=$signature"
}

/** (KeyList joined by ";", key=value pairs joined by "&"), sorted by the encoded, lower-cased key. */
private fun canonical(map: Map<String, String>): Pair<String, String> {
    val pairs = map.map { (k, v) -> cosEncode(k).lowercase() to cosEncode(v) }.sortedBy { it.first }
    return pairs.joinToString(";") { it.first } to pairs.joinToString("&") { "${it.first}=${it.second}" }
}

private fun hmacSha1(key: String, data: String): ByteArray =
    Mac.getInstance("HmacSHA1").run {
        init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
        doFinal(data.toByteArray())
    }

private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }

/** The document element of [xml], or null when it is not well-formed XML. DOCTYPEs are refused. */
private fun parseXml(xml: String): Element? = try {
    val factory = DocumentBuilderFactory.newInstance()
    try {
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
    } catch (e: Exception) {
        // Parsers without the feature parse as they are.
    }
    factory.newDocumentBuilder().parse(xml.byteInputStream()).documentElement
} catch (e: Exception) {
    null
}

private fun Element.children(): List<Element> =
    (0 until childNodes.length).mapNotNull { childNodes.item(it) as? Element }

private fun Element.child(name: String): String? = children().firstOrNull { it.tagName == name }?.textContent
