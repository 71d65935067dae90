// Replaces the object stores the app uploads to: Tencent COS (XML API at <bucket>.cos.<region>.myqcloud.com: PUT, GET,
// HEAD, DELETE Object and GET Bucket, q-sign-algorithm=sha1 signatures checked against `cosKeys`), Qiniu (form upload to
// the up hosts of zone z1, upload tokens checked against `qiniuKeys`, answering {"hash","key"}), Aliyun OSS (PutObject,
// GetObject, DeleteObject, ListObjects at <bucket>.<endpoint>, "OSS ak:signature" checked against `ossKeys`), Upyun (REST
// API at v0.api.upyun.com: PUT, GET, DELETE of /<bucket>/<path> and directory listing, "UPYUN operator:signature" checked
// against `upyunOperators`). Stores the bytes under
// LocalHostServer.dir/<store>/<bucket>/<key>; a GET on a typed-in host (a user's bound domain, http://127.0.0.1:PORT)
// serves a stored object by its key.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.nio.file.Files
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object ObjectStores {
    /** Bucket host names of the stores, added to LocalHostServer.HOSTS (the host file cannot hold wildcards). */
    val HOSTS = listOf("pics-1250000000.cos.ap-guangzhou.myqcloud.com") +
        listOf("upload-z1.qiniup.com", "up-z1.qiniup.com", "upload-z1.qbox.me", "up-z1.qbox.me") +
        listOf("pics-oss.oss-cn-hangzhou.aliyuncs.com") + listOf("v0.api.upyun.com")

    /** Names the certificate also holds but the host file must not map: the OSS SDK checks the certificate against the
     *  endpoint name (the real one names *.endpoint and endpoint) and refuses an endpoint that resolves like an IP. */
    val CERT_NAMES = listOf("oss-cn-hangzhou.aliyuncs.com")

    /** COS SecretId -> SecretKey the service knows. */
    val cosKeys = mutableMapOf<String, String>()

    /** Qiniu AccessKey -> SecretKey the service knows. */
    val qiniuKeys = mutableMapOf<String, String>()

    /** OSS AccessKeyId -> AccessKeySecret the service knows. */
    val ossKeys = mutableMapOf<String, String>()

    /** Upyun operator -> password the service knows. */
    val upyunOperators = mutableMapOf<String, String>()

    private val stores = listOf("cos", "qiniu", "oss", "upyun")

    /** Answers [ex] when it is a call to one of the stores, or a GET of a stored object on a typed-in host. */
    fun handle(ex: HttpExchange, host: String, path: String): Boolean {
        val cos = Regex("(.+)\\.cos\\.([a-z0-9-]+)\\.myqcloud\\.com").matchEntire(host)
        val oss = Regex("([a-z0-9-]+)\\.(oss-[a-z0-9-]+)\\.aliyuncs\\.com").matchEntire(host)
        return when {
            cos != null -> true.also { cos(ex, cos.groupValues[1], path) }
            oss != null -> true.also { oss(ex, oss.groupValues[1], path) }
            host == "v0.api.upyun.com" -> true.also { upyun(ex, path) }
            host.matches(Regex("up(load)?(-[a-z0-9]+)?\\.(qiniup\\.com|qbox\\.me)")) -> true.also { qiniu(ex) }
            host == "127.0.0.1" && ex.requestMethod == "GET" -> stores.asSequence()
                .flatMap { File(LocalHostServer.dir, it).listFiles().orEmpty().asSequence() }
                .map { File(it, path) }.firstOrNull { it.isFile }?.let { serve(ex, it); true } ?: false
            else -> false
        }
    }

    // ---- Tencent COS XML API ----

    private fun cos(ex: HttpExchange, bucket: String, path: String) {
        val key = path.removePrefix("/")
        val file = File(LocalHostServer.dir, "cos/$bucket/$key")
        val method = ex.requestMethod
        // Objects are public-read; writes, deletes and listings need a valid signature.
        if (!(method == "GET" && key.isNotEmpty()) && method != "HEAD") cosAuthError(ex, method, path)?.let { (code, message) ->
            return cosError(ex, 403, code, message, path)
        }
        when {
            method == "PUT" && key.isNotEmpty() -> {
                val bytes = ex.requestBody.readBytes()
                file.parentFile.mkdirs(); file.writeBytes(bytes)
                ex.responseHeaders.add("ETag", "\"${hex(MessageDigest.getInstance("MD5").digest(bytes))}\"")
                empty(ex, 200)
            }
            method == "GET" && key.isEmpty() -> {
                val query = query(ex)
                // max-keys is taken as given, with no upper cap, where COS and OSS both limit it
                // to 1000.
                val listing = listing(File(LocalHostServer.dir, "cos/$bucket"), query["prefix"].orEmpty(), query["delimiter"].orEmpty(),
                    query["marker"].orEmpty(), query["max-keys"]?.toIntOrNull() ?: 1000)
                xml(ex, 200, "<ListBucketResult><Name>$bucket</Name><Prefix>${esc(query["prefix"].orEmpty())}</Prefix>" +
                    "<Marker>${esc(query["marker"].orEmpty())}</Marker><MaxKeys>${query["max-keys"] ?: 1000}</MaxKeys>" +
                    "<Delimiter>${esc(query["delimiter"].orEmpty())}</Delimiter><IsTruncated>${listing.nextMarker != null}</IsTruncated>" +
                    (listing.nextMarker?.let { "<NextMarker>${esc(it)}</NextMarker>" } ?: "") +
                    listing.contents.joinToString("") { (k, f) ->
                        "<Contents><Key>${esc(k)}</Key><LastModified>${iso(f.lastModified())}</LastModified>" +
                            "<ETag>\"${hex(MessageDigest.getInstance("MD5").digest(f.readBytes()))}\"</ETag><Size>${f.length()}</Size>" +
                            "<StorageClass>STANDARD</StorageClass></Contents>"
                    } + listing.prefixes.joinToString("") { "<CommonPrefixes><Prefix>${esc(it)}</Prefix></CommonPrefixes>" } +
                    "</ListBucketResult>")
            }
            (method == "GET" || method == "HEAD") -> if (file.isFile) serve(ex, file)
                else cosError(ex, 404, "NoSuchKey", "The specified key does not exist.", path)
            method == "DELETE" && key.isNotEmpty() -> { file.delete(); empty(ex, 204) }
            else -> cosError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", path)
        }
    }

    /** Checks the Authorization header as COS does; null when the request is signed by a known key and in time. */
    private fun cosAuthError(ex: HttpExchange, method: String, path: String): Pair<String, String>? {
        val auth = ex.requestHeaders.getFirst("Authorization")
            ?: return "AccessDenied" to "Access Denied."
        val fields = auth.split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val secretKey = cosKeys[fields["q-ak"]] ?: return "InvalidAccessKeyId" to "The access key Id format you provided is invalid."
        val keyTime = fields["q-key-time"].orEmpty()
        val end = keyTime.substringAfter(';', "").toLongOrNull() ?: return "AccessDenied" to "q-key-time is invalid."
        if (end < System.currentTimeMillis() / 1000) return "AccessDenied" to "Request has expired"
        val query = query(ex)
        fun canonical(names: String, value: (String) -> String) = names.split(';').filter { it.isNotEmpty() }
            .joinToString("&") { "$it=${cosEncode(value(it))}" }
        val params = canonical(fields["q-url-param-list"].orEmpty()) { name -> query.entries.firstOrNull { it.key.lowercase() == name }?.value.orEmpty() }
        val headers = canonical(fields["q-header-list"].orEmpty()) { ex.requestHeaders.getFirst(it).orEmpty() }
        val httpString = "${method.lowercase()}\n$path\n$params\n$headers\n"
        val stringToSign = "sha1\n$keyTime\n${hex(MessageDigest.getInstance("SHA-1").digest(httpString.toByteArray()))}\n"
        val signature = hex(hmacSha1(hex(hmacSha1(secretKey, keyTime)), stringToSign))
        return if (signature == fields["q-signature"]) null
        else "SignatureDoesNotMatch" to "The Signature you specified does not match what we calculated."
    }

    private fun cosError(ex: HttpExchange, status: Int, code: String, message: String, resource: String) = xml(ex, status,
        "<Error><Code>$code</Code><Message>${esc(message)}</Message><Resource>${esc(resource)}</Resource>" +
            "<RequestId>${UUID.randomUUID()}</RequestId></Error>")

    private fun cosEncode(s: String) = s.toByteArray().joinToString("") { b ->
        val c = b.toInt() and 0xff
        if (c.toChar().isLetterOrDigit() && c < 128 || c.toChar() in "-_.~") c.toChar().toString() else "%%%02X".format(c)
    }

    // ---- Aliyun OSS ----

    private fun oss(ex: HttpExchange, bucket: String, path: String) {
        ex.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").uppercase().take(24))
        val key = path.removePrefix("/")
        val file = File(LocalHostServer.dir, "oss/$bucket/$key")
        val method = ex.requestMethod
        // Objects are public-read; writes, deletes and listings need a valid signature.
        if (!(method == "GET" && key.isNotEmpty()) && method != "HEAD") ossAuthError(ex, method, "/$bucket/$key")?.let { (code, message) ->
            return ossError(ex, 403, code, message)
        }
        when {
            method == "PUT" && key.isNotEmpty() -> {
                val bytes = ex.requestBody.readBytes()
                file.parentFile.mkdirs(); file.writeBytes(bytes)
                exactHeader(ex, "ETag", "\"${hex(MessageDigest.getInstance("MD5").digest(bytes)).uppercase()}\"")
                ex.sendResponseHeaders(200, -1)
            }
            method == "GET" && key.isEmpty() -> {
                val query = query(ex)
                // As for COS, max-keys is not capped here, where OSS limits it to 1000.
                val listing = listing(File(LocalHostServer.dir, "oss/$bucket"), query["prefix"].orEmpty(), query["delimiter"].orEmpty(),
                    query["marker"].orEmpty(), query["max-keys"]?.toIntOrNull() ?: 100)
                xml(ex, 200, "<ListBucketResult><Name>$bucket</Name><Prefix>${esc(query["prefix"].orEmpty())}</Prefix>" +
                    "<Marker>${esc(query["marker"].orEmpty())}</Marker><MaxKeys>${query["max-keys"] ?: 100}</MaxKeys>" +
                    "<Delimiter>${esc(query["delimiter"].orEmpty())}</Delimiter><IsTruncated>${listing.nextMarker != null}</IsTruncated>" +
                    (listing.nextMarker?.let { "<NextMarker>${esc(it)}</NextMarker>" } ?: "") +
                    listing.contents.joinToString("") { (k, f) ->
                        "<Contents><Key>${esc(k)}</Key><LastModified>${iso(f.lastModified())}</LastModified>" +
                            "<ETag>\"${hex(MessageDigest.getInstance("MD5").digest(f.readBytes())).uppercase()}\"</ETag><Type>Normal</Type>" +
                            "<Size>${f.length()}</Size><StorageClass>Standard</StorageClass></Contents>"
                    } + listing.prefixes.joinToString("") { "<CommonPrefixes><Prefix>${esc(it)}</Prefix></CommonPrefixes>" } +
                    "</ListBucketResult>")
            }
            (method == "GET" || method == "HEAD") -> if (file.isFile) serve(ex, file)
                else ossError(ex, 404, "NoSuchKey", "The specified key does not exist.")
            method == "DELETE" && key.isNotEmpty() -> { file.delete(); ex.sendResponseHeaders(204, -1) }
            else -> ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.")
        }
    }

    /** Checks "Authorization: OSS AccessKeyId:Signature" (HMAC-SHA1 of verb, Content-MD5, Content-Type, Date, x-oss- headers, resource). */
    private fun ossAuthError(ex: HttpExchange, method: String, resource: String): Pair<String, String>? {
        val auth = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("OSS ") }
            ?: return "AccessDenied" to "You have no right to access this object because of bucket acl."
        val secret = ossKeys[auth.removePrefix("OSS ").substringBefore(':')]
            ?: return "InvalidAccessKeyId" to "The OSS Access Key Id you provided does not exist in our records."
        val ossHeaders = ex.requestHeaders.entries.filter { it.key.lowercase().startsWith("x-oss-") }
            .map { it.key.lowercase() to it.value.joinToString(",").trim() }.sortedBy { it.first }.joinToString("") { "${it.first}:${it.second}\n" }
        fun header(name: String) = ex.requestHeaders.getFirst(name).orEmpty()
        // The Date header only goes into the signed string and is never compared with the clock.
        // OSS refuses a request whose Date is more than 15 minutes from its own time.
        val stringToSign = "$method\n${header("Content-MD5")}\n${header("Content-Type")}\n${header("Date")}\n$ossHeaders$resource"
        return if (Base64.getEncoder().encodeToString(hmacSha1(secret, stringToSign)) == auth.substringAfter(':')) null
        else "SignatureDoesNotMatch" to "The request signature we calculated does not match the signature you provided."
    }

    private fun ossError(ex: HttpExchange, status: Int, code: String, message: String) = xml(ex, status,
        "<Error><Code>$code</Code><Message>${esc(message)}</Message><RequestId>${ex.responseHeaders.getFirst("x-oss-request-id")}</RequestId>" +
            "<HostId>${ex.requestHeaders.getFirst("Host")}</HostId></Error>")

    // ---- Upyun REST API ----

    private fun upyun(ex: HttpExchange, path: String) {
        ex.responseHeaders.add("x-request-id", UUID.randomUUID().toString().replace("-", ""))
        fun error(status: Int, code: Int, message: String) = send(ex, status, "application/json",
            JSONObject().put("msg", message).put("code", code).put("id", UUID.randomUUID().toString().replace("-", "")).toString())
        val method = ex.requestMethod
        val auth = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("UPYUN ") }?.removePrefix("UPYUN ")
            ?: return error(401, 40100002, "need authorization")
        val password = upyunOperators[auth.substringBefore(':')] ?: return error(401, 40100012, "operator not exists")
        // As with OSS here, the Date header is signed but never checked against the current time,
        // so an old signed request is still accepted.
        val toSign = listOfNotNull(method, ex.requestURI.rawPath, ex.requestHeaders.getFirst("Date"), ex.requestHeaders.getFirst("Content-MD5")).joinToString("&")
        val key = hex(MessageDigest.getInstance("MD5").digest(password.toByteArray()))
        if (Base64.getEncoder().encodeToString(hmacSha1(key, toSign)) != auth.substringAfter(':')) return error(401, 40100005, "signature error")
        val file = File(LocalHostServer.dir, "upyun$path")
        when {
            method == "PUT" || method == "POST" -> {
                val bytes = ex.requestBody.readBytes()
                file.parentFile.mkdirs(); file.writeBytes(bytes)
                val image = runCatching { javax.imageio.ImageIO.read(file) }.getOrNull()
                if (image != null) {
                    ex.responseHeaders.add("x-upyun-width", image.width.toString()); ex.responseHeaders.add("x-upyun-height", image.height.toString())
                    ex.responseHeaders.add("x-upyun-frames", "1"); ex.responseHeaders.add("x-upyun-file-type", file.extension.uppercase())
                }
                ex.sendResponseHeaders(200, -1)
            }
            method == "GET" && file.isDirectory -> {
                val names = file.listFiles()!!.sortedBy { it.name }
                val limit = ex.requestHeaders.getFirst("x-list-limit")?.toIntOrNull() ?: 100
                val iter = ex.requestHeaders.getFirst("x-list-iter")?.let { String(Base64.getDecoder().decode(it)) }.orEmpty()
                val page = names.filter { it.name > iter }.take(limit)
                val next = if (names.count { it.name > iter } > limit) Base64.getEncoder().encodeToString(page.last().name.toByteArray()) else "g2gCZAAEbmV4dGQAA2VvZg"
                send(ex, 200, "application/json", JSONObject().put("files", org.json.JSONArray(page.map {
                    JSONObject().put("name", it.name).put("type", if (it.isDirectory) "folder" else Files.probeContentType(it.toPath()) ?: "application/octet-stream")
                        .put("length", if (it.isDirectory) 0 else it.length()).put("last_modified", it.lastModified() / 1000)
                })).put("iter", next).toString())
            }
            method == "GET" || method == "HEAD" -> if (file.isFile) serve(ex, file) else error(404, 40400001, "file or directory not found")
            method == "DELETE" -> if (file.delete()) ex.sendResponseHeaders(200, -1) else error(404, 40400001, "file or directory not found")
            else -> error(405, 40500001, "method not allowed")
        }
    }

    // ---- Qiniu form upload ----

    private fun qiniu(ex: HttpExchange) {
        ex.responseHeaders.add("X-Reqid", UUID.randomUUID().toString().replace("-", "").take(16))
        ex.responseHeaders.add("X-Log", "UP")
        fun error(status: Int, message: String) = send(ex, status, "application/json", JSONObject().put("error", message).toString())
        if (ex.requestMethod != "POST") return error(405, "only allow POST method")
        val parts = multipart(ex.requestHeaders.getFirst("Content-Type").orEmpty(), ex.requestBody.readBytes())
        val token = parts["token"]?.second?.let { String(it) } ?: return error(401, "token not specified")
        val (accessKey, sign, encodedPolicy) = token.split(':').takeIf { it.size == 3 } ?: return error(401, "bad token")
        val secretKey = qiniuKeys[accessKey] ?: return error(401, "app/accesskey is not found")
        if (Base64.getUrlEncoder().encodeToString(hmacSha1(secretKey, encodedPolicy)) != sign) return error(401, "bad token")
        val policy = JSONObject(String(Base64.getUrlDecoder().decode(encodedPolicy)))
        if (policy.optLong("deadline") < System.currentTimeMillis() / 1000) return error(401, "expired token")
        val scope = policy.getString("scope")
        val bytes = parts["file"]?.second ?: return error(400, "file not specified")
        val key = parts["key"]?.second?.let { String(it) } ?: hash(bytes)
        if (':' in scope && scope.substringAfter(':') != key) return error(403, "key doesn't match with scope")
        val file = File(LocalHostServer.dir, "qiniu/${scope.substringBefore(':')}/$key")
        // A scope without a key only adds: another file under an existing key is refused.
        if (':' !in scope && file.isFile && !file.readBytes().contentEquals(bytes)) return error(614, "file exists")
        file.parentFile.mkdirs(); file.writeBytes(bytes)
        // For a file over 4 MB, the hash is still the single-SHA-1 form with 0x16, where Qiniu's
        // etag of a larger file hashes the SHA-1s of its 4 MB blocks under another prefix byte.
        // The same holds for a key taken from that hash.
        send(ex, 200, "application/json", JSONObject().put("hash", hash(bytes)).put("key", key).toString())
    }

    /** Qiniu's etag of up to 4 MB: URL-safe Base64 of 0x16 and the SHA-1 of the bytes. */
    private fun hash(bytes: ByteArray) =
        Base64.getUrlEncoder().encodeToString(byteArrayOf(0x16) + MessageDigest.getInstance("SHA-1").digest(bytes))

    /** The form fields by name: (file name, bytes). */
    private fun multipart(contentType: String, body: ByteArray): Map<String, Pair<String?, ByteArray>> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"').ifEmpty { return emptyMap() }
        return String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1).filter { !it.startsWith("--") }.associate { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            Regex("[; ]name=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty() to
                (Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) to
                    chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    // ---- shared ----

    class Listing(val contents: List<Pair<String, File>>, val prefixes: List<String>, val nextMarker: String?)

    /** One page of the bucket's keys after [marker] under [prefix], grouped at [delimiter], as S3-style stores list. */
    fun listing(bucketDir: File, prefix: String, delimiter: String, marker: String, maxKeys: Int): Listing {
        val keys = bucketDir.walkTopDown().filter { it.isFile }.map { it.relativeTo(bucketDir).path to it }
            .filter { it.first.startsWith(prefix) }.sortedBy { it.first }.toList()
        val entries = keys.map { (k, f) ->
            val rest = k.removePrefix(prefix)
            if (delimiter.isNotEmpty() && delimiter in rest) prefix + rest.substringBefore(delimiter) + delimiter to null else k to f
        }.distinctBy { it.first }.filter { it.first > marker }
        val page = entries.take(maxKeys)
        return Listing(page.filter { it.second != null }.map { it.first to it.second!! }, page.filter { it.second == null }.map { it.first },
            if (entries.size > maxKeys) page.last().first else null)
    }

    fun query(ex: HttpExchange): Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun iso(time: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time))

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    fun hmacSha1(key: String, data: String): ByteArray =
        Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA1")) }.doFinal(data.toByteArray())

    fun serve(ex: HttpExchange, file: File) {
        ex.responseHeaders.add("Content-Type", Files.probeContentType(file.toPath()) ?: "application/octet-stream")
        ex.responseHeaders.add("Last-Modified", SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(file.lastModified())))
        if (ex.requestMethod == "HEAD") return ex.sendResponseHeaders(200, -1)
        val bytes = file.readBytes()
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Adds a response header under its exact name, as the service sends it: the JDK server would write "ETag" as "Etag",
     *  and the OSS SDK looks up "ETag" or "etag" only. */
    private fun exactHeader(ex: HttpExchange, name: String, value: String) {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        @Suppress("UNCHECKED_CAST")
        val map = unsafe.getObject(ex.responseHeaders, unsafe.objectFieldOffset(com.sun.net.httpserver.Headers::class.java.getDeclaredField("map")))
            as MutableMap<String, List<String>>
        map[name] = listOf(value)
    }

    fun empty(ex: HttpExchange, status: Int) {
        ex.responseHeaders.add("x-cos-request-id", UUID.randomUUID().toString())
        ex.sendResponseHeaders(status, -1)
    }

    fun xml(ex: HttpExchange, status: Int, body: String) = send(ex, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n$body")

    fun send(ex: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
