/*
 * Wraps a WebDAV client so callers use paths relative to a base URL. setup must run before any
 * other call, since baseUrl stays unset until then. exists guards read, mkdir and upload, and
 * exists and mkdir report IOExceptions as false.
 */
package unnamed

import com.quaravex.prinevex.model.State
import okhttp3.OkHttpClient
import okio.buffer
import okio.source
import java.io.IOException
import unnamed.TaggedLogger as Logger

class WebDavManager(okhttpClient: OkHttpClient) {
    /**
     * Reading this before setup throws UninitializedPropertyAccessException.
     */
    lateinit var baseUrl: String
    private val webDavClient = WebDavClient(okhttpClient)
    private val logger = Logger("WebDavUtil")

    fun getState(): State {
        return try {
            // Listing the base URL acts as a connectivity and credential check, and the entries
            // are only logged.
            webDavClient.list(baseUrl)?.forEach {
                logger.info("displayName=${it.displayName},name=${it.name},isDirectory=${it.isDirectory},path=${it.path}")
            }
            State.ok()
        } catch (e: Exception) {
            State.error(msg = e.message ?: "")
        }
    }

    fun exists(path: String, isDirectory: Boolean): Boolean {
        return try {
            var path = path
            if (isDirectory && !path.endsWith("/")) {
                path += "/" //如果需要检查的path是目录，结尾最好加上 "/"
            }
            // Only IOException is caught here, so exists("a", true) checks baseUrl + "a/".
            webDavClient.exists(baseUrl + path)
        } catch (e: IOException) {
            logger.error(e);false
        }
    }

    // Stores the credentials and normalizes the base URL so that it always ends with "/"
    fun setup(user: String, password: String, url: String) {
        webDavClient.setCredentials(user, password)
        if (url.endsWith("/")) {
            baseUrl = url
        } else {
            baseUrl = url + "/"
        }
    }

    fun read(path: String): String? {
        // A missing file gives null, but errors from get are not caught here.
        if (!exists(path, false)) return null
        val source = webDavClient.get(baseUrl + path).source().buffer()
        val result = try {
            source.readByteString().string(Charsets.UTF_8)
        } finally {
            // The stream is closed even when reading fails.
            source.close()
        }
        return result
    }

    fun mkdir(dir: String): Boolean {
        // An existing directory counts as success.
        if (exists(dir, true)) {
            logger.info("$baseUrl$dir is exists")
            return true
        }
        try {
            webDavClient.mkcol(baseUrl + dir)
            return true
        } catch (e: IOException) {
            logger.error(e)
        }
        return false
    }

    fun upload(bytes: ByteArray, path: String) {
        // The check only logs, and put runs either way.
        if (exists(path, false)) {
            logger.info("$path is exists")
        }
        webDavClient.put(
            baseUrl + path,
            bytes,
            "application/x-www-form-urlencoded"
        )
    }

    companion object
}
