// Replaces the web image hosts behind Retrofit clients: Lsky Pro v1 (/api/token, /api/upload, /api/images,
// /api/delete with header `token`) and v2 (/api/v1/tokens, /api/v1/upload, /api/v1/images, DELETE /api/v1/images/{key}
// with a Bearer token), Chevereto API v1 (POST /api/1/upload with key and source, images served from /images/).
// Rruu (img.rruu.net, POST /api/upload with an `image` part, answered with the link on every cloud it distributes to).
// Hello (HelloImg, a Chevereto site: POST /newapi/2/upload/ with username, password and a base64 source; GET
// /newapi/2/images/?username= lists the account's images). SM.MS's upload_history (pages of the uploads LocalHostServer stores). UCloud UFile buckets at <bucket>.<region>.ufileos.com (form POST and PUT uploads, GET, ?listobjects, DELETE,
// each checked against the UFile Authorization signature). Stores the bytes under LocalHostServer.dir/file/<host>/, served by LocalHostServer's /file/ route.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.UUID
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

object WebHosts {
    /** Lsky Pro accounts (email to password) and the tokens issued to them. */
    val lskyUsers = mutableMapOf("demo@example.com" to "secret")
    private val lskyTokens = mutableMapOf<String, String>()

    /** Chevereto API v1 keys the site accepts. */
    val cheveretoKeys = mutableSetOf("chv_local_key")

    /** HelloImg accounts (user name to password). */
    val helloUsers = mutableMapOf("demo" to "secret")
    private val helloOwners = mutableMapOf<String, String>()

    /** UFile key pairs (public key to private key) that may sign requests. */
    val ufileKeys = mutableMapOf("ufile_public" to "ufile_private")

    private val dir get() = LocalHostServer.dir

    /** Answers [ex] when it is a call of one of these hosts; false leaves it to LocalHostServer. */
    fun handle(ex: HttpExchange, host: String, path: String): Boolean {
        when {
            host == "img.rruu.net" && path == "/api/upload" -> rruu(ex)
            host.endsWith(".ufileos.com") -> ufile(ex, host.substringBefore('.'), path.removePrefix("/"))
            path.startsWith("/api/v1/") -> lskyV2(ex, path.removePrefix("/api/v1/"))
            path in setOf("/api/token", "/api/upload", "/api/images", "/api/delete") -> lskyV1(ex, path.removePrefix("/api/"))
            path == "/api/1/upload" -> chevereto(ex)
            host == "www.helloimg.com" && path.startsWith("/newapi/2/") -> hello(ex, path.removePrefix("/newapi/2/").trim('/'))
            host == "sm.ms" && path == "/api/v2/upload_history" -> smmsHistory(ex)
            path.startsWith("/images/") && ex.requestMethod == "GET" ->
                LocalHostServer.serve(ex, File(dir, "file/" + (if (host == "www.helloimg.com") "hello" else "chevereto") + path))
            else -> return false
        }
        return true
    }

    // ---- Lsky Pro ----

    /** Arguments of a call, from the query and from a form or multipart body. */
    private fun params(ex: HttpExchange, body: ByteArray): Map<String, String> {
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = if (type.startsWith("multipart/")) "" else String(body)
        return (ex.requestURI.rawQuery.orEmpty() + "&" + form).split('&').filter { '=' in it }
            .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") } +
            (if (type.startsWith("multipart/")) LocalHostServer.multipart(type, body).filter { it.fileName == null }.associate { it.name to String(it.bytes) } else emptyMap())
    }

    private fun base(ex: HttpExchange) = (if (ex is com.sun.net.httpserver.HttpsExchange) "https://" else "http://") +
        (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${LocalHostServer.port}")

    private fun lskyToken(email: String?, password: String?): String? =
        if (email != null && lskyUsers[email] == password) UUID.randomUUID().toString().replace("-", "").also { lskyTokens[it] = email } else null

    /** Stores the image part as Lsky does (a date folder, a random name), or null when none came. */
    private fun lskyStore(ex: HttpExchange, body: ByteArray, field: String, strategy: String): JSONObject? {
        val part = LocalHostServer.multipart(ex.requestHeaders.getFirst("Content-Type").orEmpty(), body)
            .firstOrNull { it.name == field && it.fileName != null } ?: return null
        val pathname = SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis()) + "/" +
            UUID.randomUUID().toString().replace("-", "").take(13) + "." + part.fileName!!.substringAfterLast('.', "png")
        val file = File(dir, "file/lsky/$strategy/$pathname").apply { parentFile.mkdirs(); writeBytes(part.bytes) }
        val image = runCatching { ImageIO.read(file) }.getOrNull()
        return JSONObject().put("key", pathname.substringAfterLast('/').substringBefore('.')).put("name", file.name)
            .put("origin_name", part.fileName).put("pathname", pathname).put("size", part.bytes.size / 1024.0)
            .put("width", image?.width ?: 0).put("height", image?.height ?: 0).put("strategy", strategy)
            .put("md5", digest("MD5", part.bytes)).put("sha1", digest("SHA-1", part.bytes))
            .put("url", "${base(ex)}/file/lsky/$strategy/$pathname").put("upload_time", file.lastModified() / 1000)
            .put("date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.lastModified()))
    }

    /**
     * Every stored Lsky image is listed, whichever account's token made the call, unlike Lsky Pro,
     * which lists only the images of the signed-in account.
     */
    private fun lskyImages(ex: HttpExchange): List<JSONObject> =
        File(dir, "file/lsky").walkTopDown().filter { it.isFile }.sortedByDescending { it.lastModified() }.map {
            val strategy = it.relativeTo(File(dir, "file/lsky")).path.substringBefore('/')
            val pathname = it.relativeTo(File(dir, "file/lsky/$strategy")).path
            val url = "${base(ex)}/file/lsky/$strategy/$pathname"
            JSONObject().put("id", it.nameWithoutExtension).put("key", it.nameWithoutExtension).put("name", it.name)
                .put("origin_name", it.name).put("pathname", pathname).put("strategy", strategy).put("url", url)
                .put("links", JSONObject().put("url", url)).put("upload_time", it.lastModified() / 1000)
                .put("date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it.lastModified()))
        }.toList()

    /**
     * The first file whose name or base name equals the key is deleted under any valid token,
     * unlike Lsky Pro, which removes only images that belong to the caller's own account.
     */
    private fun lskyDelete(key: String): Boolean =
        File(dir, "file/lsky").walkTopDown().firstOrNull { it.isFile && (it.nameWithoutExtension == key || it.name == key) }?.delete() == true

    private fun page(list: List<JSONObject>, page: Int, rows: Int) = JSONObject().put("total", list.size).put("per_page", rows)
        .put("current_page", page).put("last_page", maxOf(1, (list.size + rows - 1) / rows))
        .put("data", JSONArray(list.drop((page - 1) * rows).take(rows)))

    private fun lskyV1(ex: HttpExchange, call: String) {
        val body = ex.requestBody.readBytes()
        val args = params(ex, body)
        fun answer(code: Int, msg: String, data: Any = JSONObject()) = LocalHostServer.send(ex, 200,
            JSONObject().put("code", code).put("msg", msg).put("data", data).put("time", System.currentTimeMillis() / 1000).toString())
        if (call == "token") return lskyToken(args["email"], args["password"])
            ?.let { answer(200, "success", JSONObject().put("token", it)) } ?: answer(500, "账号或密码错误")
        if (ex.requestHeaders.getFirst("token") !in lskyTokens) return answer(401, "未登录或授权失败")
        when (call) {
            "upload" -> lskyStore(ex, body, "image", "1")?.let { answer(200, "上传成功", it) } ?: answer(500, "图片不能为空")
            "images" -> answer(200, "success", page(lskyImages(ex), args["page"]?.toIntOrNull() ?: 1, args["rows"]?.toIntOrNull() ?: 20))
            else -> if (lskyDelete(args["id"].orEmpty())) answer(200, "删除成功") else answer(500, "删除失败")
        }
    }

    private fun lskyV2(ex: HttpExchange, call: String) {
        val body = ex.requestBody.readBytes()
        val args = params(ex, body)
        fun answer(http: Int, status: Boolean, message: String, data: Any = JSONObject()) = LocalHostServer.send(ex, http,
            JSONObject().put("status", status).put("message", message).put("data", data).toString())
        if (call == "tokens") return lskyToken(args["email"], args["password"])
            ?.let { answer(200, true, "success", JSONObject().put("token", it)) } ?: answer(200, false, "账号或密码错误")
        if (ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") !in lskyTokens) return answer(401, false, "Unauthenticated.")
        when {
            call == "upload" -> lskyStore(ex, body, "file", args["strategy_id"] ?: "1")?.let {
                val url = it.remove("url")
                it.put("links", JSONObject().put("url", url).put("markdown", "![${it.get("origin_name")}]($url)"))
                answer(200, true, "上传成功", it)
            } ?: answer(200, false, "file 不能为空")
            call == "images" && ex.requestMethod == "GET" -> answer(200, true, "success", page(lskyImages(ex), args["page"]?.toIntOrNull() ?: 1, 40))
            call.startsWith("images/") && ex.requestMethod == "DELETE" ->
                if (lskyDelete(call.removePrefix("images/"))) answer(200, true, "删除成功") else answer(404, false, "图片不存在")
            else -> answer(404, false, "Not found")
        }
    }

    // ---- Chevereto API v1 ----

    private fun chevereto(ex: HttpExchange) {
        val body = ex.requestBody.readBytes()
        val args = params(ex, body)
        fun error(http: Int, message: String, code: Int) = LocalHostServer.send(ex, http, JSONObject().put("status_code", http)
            .put("error", JSONObject().put("message", message).put("code", code).put("context", "Exception")).put("status_txt", "Bad Request").toString())
        if (args["key"] !in cheveretoKeys) return error(400, "Invalid API v1 key.", 100)
        // Only a file part named source is taken, and a source sent as a URL or a base64 string
        // ends in the 130 error, unlike Chevereto's API v1, which accepts all three forms.
        val source = LocalHostServer.multipart(ex.requestHeaders.getFirst("Content-Type").orEmpty(), body).firstOrNull { it.name == "source" && it.fileName != null }
            ?: return error(400, "Empty upload source.", 130)
        val data = cheveretoImage(ex, source.bytes, source.fileName!!, "chevereto").put("user", args["user"].orEmpty()).put("album", args["album"].orEmpty())
        LocalHostServer.send(ex, 200, JSONObject().put("status_code", 200).put("success", JSONObject().put("message", "image uploaded").put("code", 200))
            .put("image", data).put("status_txt", "OK").toString())
    }

    /** Stores [bytes] in Chevereto's date folders under file/[store] and describes it as Chevereto's "image" object. */
    private fun cheveretoImage(ex: HttpExchange, bytes: ByteArray, fileName: String, store: String): JSONObject {
        val source = LocalHostServer.Part("source", fileName, bytes)
        val extension = source.fileName!!.substringAfterLast('.', "").ifEmpty { ImageIO.getImageReaders(ImageIO.createImageInputStream(source.bytes.inputStream())).asSequence().firstOrNull()?.formatName?.lowercase() ?: "png" }
        val name = UUID.randomUUID().toString().replace("-", "").take(6)
        val path = "/images/" + SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis()) + "/$name.$extension"
        val file = File(dir, "file/$store$path").apply { parentFile.mkdirs(); writeBytes(source.bytes) }
        val image = runCatching { ImageIO.read(file) }.getOrNull()
        val url = base(ex) + path
        return JSONObject().put("name", name).put("extension", extension).put("size", source.bytes.size)
            .put("width", image?.width ?: 0).put("height", image?.height ?: 0).put("date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.lastModified()))
            .put("storage", "datefolder").put("md5", digest("MD5", source.bytes)).put("original_filename", source.fileName)
            .put("id_encoded", name).put("filename", file.name).put("mime", "image/$extension").put("url", url)
            .put("url_viewer", base(ex) + "/image/$name").put("display_url", url)
    }

    // ---- Rruu ----

    private val rruuPublic = listOf("distribute", "this", "ali", "Vim_Cn", "SMMS", "SouGou", "Qihoo", "SuNing", "juejin", "toutiao",
        "BaiDu", "Huluxia", "Imgbb", "oos", "Neteasy", "niupic", "github", "xiaomi")
    private val rruuPrivate = listOf("qiniu", "oos", "cos", "ufile", "ftp", "upyun", "zzidc", "github")

    private fun rruu(ex: HttpExchange) {
        val part = LocalHostServer.multipart(ex.requestHeaders.getFirst("Content-Type").orEmpty(), ex.requestBody.readBytes())
            .firstOrNull { it.name == "image" && it.fileName != null }
            ?: return LocalHostServer.send(ex, 200, JSONObject().put("code", 400).put("msg", "请选择要上传的图片").put("data", JSONObject.NULL).toString())
        val name = digest("MD5", part.bytes).take(16) + "." + part.fileName!!.substringAfterLast('.', "jpg")
        File(dir, "file/rruu/$name").apply { parentFile.mkdirs(); writeBytes(part.bytes) }
        val link = "https://img.rruu.net/file/rruu/$name"
        val url = JSONObject().apply { rruuPublic.forEach { put(it, link) } }
            .put("private", JSONObject().apply { rruuPrivate.forEach { put(it, link) } })
        LocalHostServer.send(ex, 200, JSONObject().put("code", 200).put("msg", "上传成功").put("data", JSONObject().put("url", url)).toString())
    }

    // ---- Hello (HelloImg) ----

    private fun hello(ex: HttpExchange, call: String) {
        val args = params(ex, ex.requestBody.readBytes())
        fun error(message: String, code: Int) = LocalHostServer.send(ex, 400, JSONObject().put("status_code", 400)
            .put("error", JSONObject().put("message", message).put("code", code)).put("status_txt", "Bad Request").toString())
        when (call) {
            "upload" -> {
                if (args["username"] == null || helloUsers[args["username"]] != args["password"]) return error("Wrong username or password", 101)
                val source = args["source"]?.takeIf { it.isNotEmpty() } ?: return error("Empty upload source.", 130)
                val image = cheveretoImage(ex, java.util.Base64.getMimeDecoder().decode(source.substringAfter("base64,")), "", "hello")
                helloOwners[image.getString("url").substringAfter(base(ex))] = args["username"]!!
                LocalHostServer.send(ex, 200, JSONObject().put("status_code", 200).put("success", JSONObject().put("message", "image uploaded").put("code", 200))
                    .put("image", image).put("status_txt", "OK").toString())
            }
            "images" -> {
                LocalHostServer.send(ex, 200, JSONArray(helloOwners.filter { it.value == args["username"] && File(dir, "file/hello" + it.key).isFile }
                    .keys.sortedDescending().map { JSONObject().put("image", base(ex) + it).put("name", it.substringAfterLast('/')) }).toString())
            }
            else -> error("Invalid API action.", 404)
        }
    }

    // ---- SM.MS ----

    /** SM.MS's upload_history: the stored uploads, oldest first, [SMMS_PER_PAGE] a page, with the page counts. */
    private fun smmsHistory(ex: HttpExchange) {
        // The page is cut from every file under file/smms, and no Authorization header is checked,
        // unlike SM.MS, whose upload_history needs the account's API token and returns only that
        // account's uploads.
        val page = params(ex, ByteArray(0))["page"]?.toIntOrNull() ?: 1
        val files = File(dir, "file/smms").listFiles().orEmpty().sortedWith(compareBy({ it.lastModified() }, { it.name }))
        val list = JSONArray(files.drop((page - 1) * SMMS_PER_PAGE).take(SMMS_PER_PAGE).map {
            val image = runCatching { ImageIO.read(it) }.getOrNull()
            JSONObject().put("width", image?.width ?: 0).put("height", image?.height ?: 0).put("filename", it.name)
                .put("storename", it.name).put("size", it.length()).put("path", "/file/smms/${it.name}").put("hash", it.nameWithoutExtension)
                .put("created_at", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it.lastModified())).put("url", "https://sm.ms/file/smms/${it.name}")
                .put("delete", "https://sm.ms/delete/${it.nameWithoutExtension}").put("page", "https://sm.ms/image/${it.nameWithoutExtension}")
        })
        LocalHostServer.send(ex, 200, JSONObject().put("success", true).put("code", "success").put("message", "Get list success.").put("data", list)
            .put("CurrentPage", page).put("TotalPages", maxOf(1, (files.size + SMMS_PER_PAGE - 1) / SMMS_PER_PAGE)).put("PerPage", SMMS_PER_PAGE)
            .put("Count", files.size).put("RequestId", UUID.randomUUID().toString()).toString())
    }

    private const val SMMS_PER_PAGE = 20

    // ---- UCloud UFile ----

    private fun ufile(ex: HttpExchange, bucket: String, key: String) {
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        fun error(http: Int, code: Int, message: String) =
            LocalHostServer.send(ex, http, JSONObject().put("RetCode", code).put("ErrMsg", message).toString())
        val form = if (ex.requestMethod == "POST" && type.startsWith("multipart/")) LocalHostServer.multipart(type, body) else emptyList()
        val name = form.firstOrNull { it.name == "FileName" }?.let { String(it.bytes) } ?: key
        // The file part's own Content-Type is what a form upload signs; other calls sign the request's.
        val signedType = if (form.isEmpty()) type else Regex("name=\"file\"[^\r]*\r\nContent-Type: ([^\r]*)")
            .find(String(body, Charsets.ISO_8859_1))?.groupValues?.get(1).orEmpty()
        val authorization = form.firstOrNull { it.name == "Authorization" }?.let { String(it.bytes) } ?: ex.requestHeaders.getFirst("Authorization").orEmpty()
        val publicKey = authorization.removePrefix("UCloud ").substringBeforeLast(':')
        val stringToSign = listOf(ex.requestMethod, ex.requestHeaders.getFirst("Content-MD5").orEmpty(), signedType,
            ex.requestHeaders.getFirst("Date").orEmpty()).joinToString("\n") + "\n/$bucket/" + (if (key.isEmpty() && form.isEmpty()) "" else name)
        val expected = ufileKeys[publicKey]?.let { secret ->
            val mac = javax.crypto.Mac.getInstance("HmacSHA1").apply { init(javax.crypto.spec.SecretKeySpec(secret.toByteArray(), "HmacSHA1")) }
            "UCloud $publicKey:" + java.util.Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.toByteArray()))
        }
        val file = File(dir, "ufile/$bucket/$name")
        // A GET on a key is served before any signature check, as a public bucket would serve it,
        // so reads act as public even for a bucket that UFile keeps private, where an unsigned
        // read is refused.
        if (ex.requestMethod == "GET" && key.isNotEmpty()) return LocalHostServer.serve(ex, file)
        if (expected == null || expected != authorization) return error(403, -148653, "Signature verification failed")
        when {
            ex.requestMethod == "POST" || ex.requestMethod == "PUT" -> {
                val bytes = form.firstOrNull { it.name == "file" }?.bytes ?: body.takeIf { ex.requestMethod == "PUT" }
                    ?: return error(400, -15036, "no file in the form")
                file.apply { parentFile.mkdirs(); writeBytes(bytes) }
                ex.responseHeaders.add("ETag", "\"" + digest("MD5", bytes) + "\"")
                LocalHostServer.send(ex, 200, "")
            }
            ex.requestMethod == "GET" -> {
                val query = ex.requestURI.rawQuery.orEmpty().split('&').associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
                val prefix = query["prefix"].orEmpty()
                val root = File(dir, "ufile/$bucket")
                val keys = root.walkTopDown().filter { it.isFile }.map { it.relativeTo(root).path }.filter { it.startsWith(prefix) && it > query["marker"].orEmpty() }.sorted().toList()
                val direct = keys.filter { '/' !in it.removePrefix(prefix) }
                val page = direct.take(query["max-keys"]?.toIntOrNull() ?: 20)
                LocalHostServer.send(ex, 200, JSONObject().put("Name", bucket).put("Prefix", prefix).put("MaxKeys", page.size.toString())
                    .put("Delimiter", query["delimiter"] ?: "/").put("IsTruncated", page.size < direct.size)
                    .put("NextMarker", if (page.size < direct.size) page.last() else "")
                    .put("CommonPrefixes", JSONArray(keys.filter { '/' in it.removePrefix(prefix) }.map { prefix + it.removePrefix(prefix).substringBefore('/') + "/" }.distinct().map { JSONObject().put("Prefix", it) }))
                    .put("Contents", JSONArray(page.map { File(root, it).let { f -> JSONObject().put("Key", it).put("Size", f.length().toString())
                        .put("ETag", digest("MD5", f.readBytes())).put("StorageClass", "STANDARD")
                        .put("CreateTime", f.lastModified() / 1000).put("LastModified", f.lastModified() / 1000).put("MimeType", java.nio.file.Files.probeContentType(f.toPath())) } })).toString())
            }
            ex.requestMethod == "DELETE" -> if (file.delete()) LocalHostServer.send(ex, 204, "") else error(404, -148654, "file not exist")
            else -> error(405, -1, "method not allowed")
        }
    }

    private fun digest(algorithm: String, bytes: ByteArray) = LocalHostServer.hex(MessageDigest.getInstance(algorithm).digest(bytes))
}
