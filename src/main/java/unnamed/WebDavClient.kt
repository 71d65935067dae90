/*
 * Every request comes from request(), which adds the Basic header only if setCredentials ran
 * first. Calls other than exists() go through execute(), which closes a failed response before it
 * throws. list() and exists() send PROPFIND bodies built by propfind(). Depth "1" means the
 * resource and its children, and "0" means the resource alone.
 */
package unnamed

import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.IOException
import java.io.InputStream
import java.net.URI
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The WebDAV calls WebDavManager makes, over the app's OkHttpClient with HTTP Basic credentials.
 * A status other than 2xx throws an IOException, except a 404 for exists().
 */
class WebDavClient(private val okHttpClient: OkHttpClient) {
    /**
     * Null until setCredentials is called, and then it is sent with every request built
     * afterwards.
     */
    private var credentials: String? = null

    class DavResource(val name: String, val displayName: String?, val isDirectory: Boolean, val path: String)

    fun setCredentials(user: String, password: String) {
        credentials = Credentials.basic(user, password)
    }

    /** PROPFIND with Depth 1: the resource itself first, then its children. */
    fun list(url: String): List<DavResource>? {
        // The whole XML body is read, and use closes the response.
        val xml = execute(propfind(url, "1")).use { it.body!!.string() }
        // Namespace-aware parsing matches DAV elements whatever prefix the server uses, such as d:
        // or D:.
        val nodes = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(xml.byteInputStream()).getElementsByTagNameNS("DAV:", "response")
        return (0 until nodes.length).map { i ->
            val node = nodes.item(i) as org.w3c.dom.Element
            fun text(tag: String) = node.getElementsByTagNameNS("DAV:", tag).item(0)?.textContent
            val path = URI(text("href").orEmpty()).path
            // The name is the last segment without the trailing slash, so "/dav/pics/" gives
            // "pics". A collection element marks a directory.
            DavResource(path.trimEnd('/').substringAfterLast('/'), text("displayname"),
                node.getElementsByTagNameNS("DAV:", "collection").length > 0, path)
        }
    }

    fun exists(url: String): Boolean {
        // This bypasses execute(), so a 404 can be answered as false before the status check.
        val response = okHttpClient.newCall(propfind(url, "0")).execute()
        response.use {
            if (it.code == 404) return false
            if (!it.isSuccessful) throw IOException("${it.code} ${it.message}".trim())
            return true
        }
    }

    /**
     * The response stays open. The caller must close the stream to release the connection.
     */
    fun get(url: String): InputStream = execute(request(url).get().build()).body!!.byteStream()

    fun mkcol(url: String) {
        execute(request(url).method("MKCOL", null).build()).close()
    }

    fun put(url: String, bytes: ByteArray, contentType: String) {
        execute(request(url).put(bytes.toRequestBody(contentType.toMediaTypeOrNull())).build()).close()
    }

    private fun propfind(url: String, depth: String): Request = request(url).header("Depth", depth)
        .method("PROPFIND", "<?xml version=\"1.0\" encoding=\"utf-8\"?><d:propfind xmlns:d=\"DAV:\"><d:allprop/></d:propfind>"
            .toRequestBody("application/xml; charset=utf-8".toMediaTypeOrNull())).build()

    private fun request(url: String): Request.Builder =
        Request.Builder().url(url).apply { credentials?.let { header("Authorization", it) } }

    /**
     * The message reads like "404 Not Found" and is trimmed when the status text is empty.
     */
    private fun execute(request: Request): Response {
        val response = okHttpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("${response.code} ${response.message}".trim())
        }
        return response
    }
}
