// Replaces the image hosts the app uploads to: custom (DIY) hosts such as Telegra.ph (multipart, JSON or form
// POST; answers [{"src":"/file/...","url":"<absolute>"}]), SM.MS API v2 (upload, upload_history, delete) and the GitHub contents
// API (PUT/GET/DELETE /repos/{owner}/{repo}/contents/{path}, files served as raw.githubusercontent.com).
// Stores uploads in a temp dir. Plain HTTP on 127.0.0.1:port for hosts the user types in; HTTPS on 443 for
// the fixed host names the code names, which reach it through the JVM host file (-Djdk.net.hosts.file)
// and a trust store (-Djavax.net.ssl.trustStore) that start() writes with keytool when missing.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONArray
import org.json.JSONObject

object LocalHostServer {
    /** Fixed host names of the hosts, mapped to 127.0.0.1 in the host file. */
    val HOSTS = listOf("sm.ms", "api.github.com", "raw.githubusercontent.com", "telegra.ph", "mirror.example", "api2.bmob.cn", "pics.cn-bj.ufileos.com", "www.helloimg.com", "img.rruu.net", "gitee.com") + ObjectStores.HOSTS + QiniuRs.HOSTS + PlayVerify.HOSTS + PayJs.HOSTS + CodingDepot.HOSTS

    val dir: File by lazy { Files.createTempDirectory("hostserver").toFile() }
    private var http: HttpServer? = null
    private var https: HttpsServer? = null
    val port: Int get() = http!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"
    /** Valid GitHub tokens; empty accepts any non-empty token. */
    val githubTokens = mutableSetOf<String>()
    /** Loopback address of the HTTPS side (-Dhostserver.ip), so that two test runs can each hold port 443. */
    private val ip = System.getProperty("hostserver.ip") ?: "127.0.0.1"

    @Synchronized
    fun start(): LocalHostServer {
        if (http != null) return this
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { handle(it, "127.0.0.1") }
            start()
        }
        val storePath = System.getProperty("javax.net.ssl.trustStore")
        val hostsPath = System.getProperty("jdk.net.hosts.file")
        if (storePath != null && hostsPath != null) {
            val hostsLine = "127.0.0.1 localhost\n$ip " + HOSTS.joinToString(" ") + "\n# also in the certificate: " + ObjectStores.CERT_NAMES.joinToString(" ") + "\n"
            // A certificate made for another host list is made anew.
            val sameHosts = File(hostsPath).let { it.isFile && it.readText() == hostsLine }
            File(hostsPath).apply { parentFile?.mkdirs(); writeText(hostsLine) }
            val password = System.getProperty("javax.net.ssl.trustStorePassword") ?: "changeit"
            if (!sameHosts) File(storePath).delete()
            if (!File(storePath).exists()) keytool(storePath, password)
            val keyStore = KeyStore.getInstance("PKCS12").apply { FileInputStream(storePath).use { load(it, password.toCharArray()) } }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password.toCharArray()) }
            val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
            https = HttpsServer.create(InetSocketAddress(ip, 443), 0).apply {
                httpsConfigurator = HttpsConfigurator(ssl)
                createContext("/") { handle(it, it.requestHeaders.getFirst("Host")?.substringBefore(':') ?: "") }
                start()
            }
            PlayVerify.start(ip)
        }
        return this
    }

    @Synchronized
    fun stop() {
        http?.stop(0); https?.stop(0); http = null; https = null
    }

    private fun keytool(path: String, password: String) {
        File(path).parentFile?.mkdirs()
        val san = "SAN=" + (HOSTS + ObjectStores.CERT_NAMES).joinToString(",") { "dns:$it" } + ",ip:$ip"
        val process = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048",
            "-alias", "hostserver", "-dname", "CN=localhost", "-validity", "30", "-ext", san,
            "-storetype", "PKCS12", "-keystore", path, "-storepass", password, "-keypass", password
        ).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool: $out" }
    }

    // ---- routing ----

    private fun handle(ex: HttpExchange, host: String) {
        try {
            // "//file/x" arrives parsed as authority "file" and path "/x".
            val path = ("/" + ex.requestURI.authority.orEmpty() + ex.requestURI.path).replace(Regex("/+"), "/")
            val method = ex.requestMethod
            when {
                WebHosts.handle(ex, host, path) -> Unit
                WebDav.handle(ex, path) -> Unit
                ObjectStores.handle(ex, host, path) -> Unit
                QiniuRs.handle(ex, host, path) -> Unit
                GiteeRaw.handle(ex, host, path) -> Unit
                CodingDepot.handle(ex, host, path) -> Unit
                PayJs.handle(ex, host, path) -> Unit
                GithubGit.handle(ex, path) -> Unit
                host == "raw.githubusercontent.com" && method == "GET" -> serve(ex, File(dir, "github$path"))
                host == "api2.bmob.cn" -> BmobBackend.handle(ex, method, path)
                path.startsWith("/api/v2/") -> smms(ex, path.removePrefix("/api/v2/"))
                path.startsWith("/repos/") -> github(ex, method, path.removePrefix("/repos/"))
                method == "GET" && path.startsWith("/file/") -> serve(ex, File(dir, path))
                method == "GET" && path == "/files" -> send(ex, 200, JSONArray(stored("file").filter { '/' !in it }.map { "/file/$it" }).toString())
                method == "DELETE" && path.startsWith("/file/") -> send(ex, if (File(dir, path).delete()) 200 else 404, "{}")
                method == "POST" || method == "PUT" -> diy(ex)
                else -> send(ex, 404, "{\"error\":\"not found\"}")
            }
        } catch (e: Exception) {
            send(ex, 500, JSONObject().put("error", e.toString()).toString())
        } finally {
            ex.close()
        }
    }

    private fun stored(sub: String): List<String> =
        File(dir, sub).walkTopDown().filter { it.isFile }.map { it.relativeTo(File(dir, sub)).path }.sorted().toList()

    // ---- custom (DIY) host, Telegra.ph style ----

    private fun diy(ex: HttpExchange) {
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val (name, bytes) = when {
            type.startsWith("multipart/") -> multipart(type, body).firstOrNull { it.fileName != null }?.let { it.fileName!! to it.bytes }
            type.startsWith("application/json") -> JSONObject(String(body)).let { json ->
                json.keys().asSequence().map { json.get(it) }.filterIsInstance<String>().maxByOrNull { it.length }
            }?.let { "image" to Base64.getDecoder().decode(it.substringAfter("base64,")) }
            else -> String(body).split('&').map { java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                .maxByOrNull { it.length }?.let { "image" to Base64.getDecoder().decode(it.substringAfter("base64,")) }
        } ?: return send(ex, 400, "{\"error\":\"No files passed\"}")
        val stored = "${UUID.randomUUID().toString().replace("-", "").take(16)}.${name.substringAfterLast('.', "png")}"
        File(dir, "file/$stored").apply { parentFile.mkdirs(); writeBytes(bytes) }
        val base = (if (ex is com.sun.net.httpserver.HttpsExchange) "https://" else "http://") + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port")
        // The answer carries an absolute url next to src, where Telegra.ph's own upload answers
        // only [{"src":"/file/..."}].
        send(ex, 200, JSONArray().put(JSONObject().put("src", "/file/$stored").put("url", "$base/file/$stored")).toString())
    }

    // ---- SM.MS API v2 ----

    private fun smms(ex: HttpExchange, call: String) {
        val base = "https://sm.ms"
        when {
            call == "upload" && ex.requestMethod == "POST" -> {
                val part = multipart(ex.requestHeaders.getFirst("Content-Type") ?: "", ex.requestBody.readBytes())
                    .firstOrNull { it.name == "smfile" }
                    ?: return send(ex, 200, smmsError("no_files", "No files were uploaded."))
                val hash = hex(MessageDigest.getInstance("MD5").digest(part.bytes)).take(16)
                val existing = File(dir, "file/smms").listFiles()?.firstOrNull { it.name.startsWith("$hash.") }
                if (existing != null) {
                    val url = "$base/file/smms/${existing.name}"
                    return send(ex, 200, JSONObject().put("success", false).put("code", "image_repeated")
                        .put("message", "Image upload repeated limit, this image exists at: $url").put("images", url)
                        .put("RequestId", UUID.randomUUID().toString()).toString())
                }
                val file = File(dir, "file/smms/$hash.${part.fileName!!.substringAfterLast('.', "png")}").apply { parentFile.mkdirs(); writeBytes(part.bytes) }
                val image = runCatching { ImageIO.read(file) }.getOrNull()
                val data = JSONObject().put("file_id", 0).put("width", image?.width ?: 0).put("height", image?.height ?: 0)
                    .put("filename", part.fileName).put("storename", file.name).put("size", part.bytes.size)
                    .put("path", "/file/smms/${file.name}").put("hash", hash).put("url", "$base/file/smms/${file.name}")
                    .put("delete", "$base/delete/$hash").put("page", "$base/image/$hash")
                send(ex, 200, JSONObject().put("success", true).put("code", "success").put("message", "Upload success.")
                    .put("data", data).put("RequestId", UUID.randomUUID().toString()).toString())
            }
            call.startsWith("upload_history") || call.startsWith("history") -> {
                val list = JSONArray()
                File(dir, "file/smms").listFiles()?.sortedBy { it.name }?.forEach {
                    val image = runCatching { ImageIO.read(it) }.getOrNull()
                    list.put(JSONObject().put("filename", it.name).put("storename", it.name).put("size", it.length())
                        .put("width", image?.width ?: 0).put("height", image?.height ?: 0).put("file_id", 0)
                        .put("created_at", java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it.lastModified()))
                        .put("delete", "$base/delete/${it.nameWithoutExtension}").put("page", "$base/image/${it.nameWithoutExtension}")
                        .put("hash", it.nameWithoutExtension).put("url", "$base/file/smms/${it.name}").put("path", "/file/smms/${it.name}"))
                }
                send(ex, 200, JSONObject().put("success", true).put("code", "success").put("message", "Get list success.")
                    .put("data", list).put("RequestId", UUID.randomUUID().toString()).toString())
            }
            call.startsWith("delete/") -> {
                val hash = call.removePrefix("delete/")
                val file = File(dir, "file/smms").listFiles()?.firstOrNull { it.nameWithoutExtension == hash }
                if (file?.delete() == true) send(ex, 200, JSONObject().put("success", true).put("code", "success")
                    .put("message", "File delete success.").put("data", JSONArray()).toString())
                else send(ex, 200, smmsError("file_not_found", "File already deleted."))
            }
            else -> send(ex, 404, smmsError("not_found", "Not found."))
        }
    }

    private fun smmsError(code: String, message: String) = JSONObject().put("success", false).put("code", code)
        .put("message", message).put("data", JSONArray()).put("RequestId", UUID.randomUUID().toString()).toString()

    // ---- GitHub contents API ----

    private fun github(ex: HttpExchange, method: String, rest: String) {
        val token = ex.requestHeaders.getFirst("Authorization")?.trim()?.split(' ', limit = 2)?.getOrNull(1)?.trim().orEmpty()
        // GET calls pass with no token at all, and a token on them is never looked at. While
        // githubTokens is empty, any non-empty token is taken for a write. GitHub checks every
        // token it is given.
        if (method != "GET" && (token.isEmpty() || (githubTokens.isNotEmpty() && token !in githubTokens)))
            return send(ex, 401, "{\"message\":\"Requires authentication\",\"documentation_url\":\"https://docs.github.com/rest\"}")
        // Any owner and repo get a 200 repository answer here, even when nothing is stored for
        // them. That answer holds only name and default_branch. GitHub answers 404 for a
        // repository that does not exist.
        val parts = rest.split('/', limit = 4)
        // Repository info: the default branch is the only branch stored so far, else "main".
        if (parts.size == 2 && method == "GET") return send(ex, 200, JSONObject().put("name", parts[1]).put("default_branch",
            File(dir, "github/${parts[0]}/${parts[1]}").list()?.singleOrNull() ?: "main").toString())
        if (parts.size < 3 || parts[2] != "contents") return send(ex, 404, "{\"message\":\"Not Found\"}")
        val (owner, repo) = parts
        val filePath = parts.getOrElse(3) { "" }.trim('/')
        val query = ex.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val body = ex.requestBody.readBytes().let { if (it.isEmpty()) JSONObject() else JSONObject(String(it)) }
        // With no branch in the body and no ref in the query, the branch is always "main". It is
        // not the default branch that the repository answer above reports, while GitHub takes the
        // repository's default branch.
        val branch = body.optString("branch").ifEmpty { query["ref"] ?: "main" }
        val file = File(dir, "github/$owner/$repo/$branch/$filePath")
        when (method) {
            "PUT" -> {
                if (file.isFile && body.optString("sha") != sha(file.readBytes()))
                    return send(ex, 422, "{\"message\":\"Invalid request.\\n\\n\\\"sha\\\" wasn't supplied.\"}")
                // A PUT writes under any owner, repo and branch, whether stored or not, where
                // GitHub refuses a repository that does not exist.
                val created = !file.exists()
                file.parentFile.mkdirs(); file.writeBytes(Base64.getMimeDecoder().decode(body.getString("content")))
                // The commit sha is the SHA-1 of a random UUID and names no commit, where GitHub
                // answers the sha of the commit it made.
                send(ex, if (created) 201 else 200, JSONObject().put("content", content(owner, repo, branch, filePath, file))
                    .put("commit", JSONObject().put("sha", sha(UUID.randomUUID().toString().toByteArray())).put("message", body.optString("message"))).toString())
            }
            "GET" -> when {
                file.isDirectory -> send(ex, 200, JSONArray(file.listFiles()!!.sortedBy { it.name }
                    .map { content(owner, repo, branch, "$filePath/${it.name}".trim('/'), it) }).toString())
                file.isFile -> send(ex, 200, content(owner, repo, branch, filePath, file)
                    .put("encoding", "base64").put("content", Base64.getEncoder().encodeToString(file.readBytes())).toString())
                else -> send(ex, 404, "{\"message\":\"Not Found\"}")
            }
            "DELETE" -> if (file.isFile && body.optString("sha") == sha(file.readBytes()) && file.delete())
                send(ex, 200, JSONObject().put("content", JSONObject.NULL).put("commit", JSONObject().put("message", body.optString("message"))).toString())
            else send(ex, if (file.isFile) 409 else 404, "{\"message\":\"Not Found\"}")
            else -> send(ex, 405, "{\"message\":\"Method not allowed\"}")
        }
    }

    private fun content(owner: String, repo: String, branch: String, path: String, file: File): JSONObject {
        val api = "https://api.github.com/repos/$owner/$repo/contents/$path?ref=$branch"
        // A folder's sha here is the blob sha of its path text, where GitHub gives the folder's
        // git tree sha. It is also not the tree sha that GithubGit computes for the same folder.
        return JSONObject().put("name", file.name).put("path", path).put("type", if (file.isDirectory) "dir" else "file")
            .put("sha", if (file.isFile) sha(file.readBytes()) else sha(path.toByteArray()))
            .put("size", if (file.isFile) file.length() else 0).put("url", api)
            .put("html_url", "https://github.com/$owner/$repo/blob/$branch/$path")
            .put("download_url", if (file.isFile) "https://raw.githubusercontent.com/$owner/$repo/$branch/$path" else JSONObject.NULL)
    }

    /** Git blob sha of the bytes, as GitHub reports it. */
    private fun sha(bytes: ByteArray) =
        hex(MessageDigest.getInstance("SHA-1").digest("blob ${bytes.size}\u0000".toByteArray() + bytes))

    // ---- helpers ----

    internal fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    internal fun serve(ex: HttpExchange, file: File) {
        if (!file.isFile || !file.canonicalPath.startsWith(dir.canonicalPath)) return send(ex, 404, "{\"error\":\"not found\"}")
        ex.responseHeaders.add("Content-Type", Files.probeContentType(file.toPath()) ?: "application/octet-stream")
        val bytes = file.readBytes()
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    internal fun send(ex: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    class Part(val name: String, val fileName: String?, val bytes: ByteArray)

    internal fun multipart(contentType: String, body: ByteArray): List<Part> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"').ifEmpty { return emptyList() }
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: return@mapNotNull null
            val name = Regex("[; ]name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            Part(name, fileName, chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }
}
