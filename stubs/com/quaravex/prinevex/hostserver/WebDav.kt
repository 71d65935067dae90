// Replaces the user's WebDAV server (the backup destination): PUT, GET, MKCOL, PROPFIND (Depth 0 or 1) and DELETE
// under /dav/ on the plain-HTTP port, each checked against HTTP Basic credentials (a wrong user or password answers 401).
// Stores the files and folders under LocalHostServer.dir/dav/.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.util.Base64

/**
 * Serves WebDAV requests under /dav from the files under LocalHostServer.dir/dav after checking
 * Basic credentials against [users]; COPY, MOVE, LOCK and any other method answer 405 here, though
 * WebDAV servers support them.
 */
object WebDav {
    /** WebDAV accounts (user name to password). */
    val users = mutableMapOf("davuser" to "davpass")

    private val root get() = File(LocalHostServer.dir, "dav")

    /** Answers [ex] when [path] is under /dav; false leaves it to LocalHostServer. */
    fun handle(ex: HttpExchange, path: String): Boolean {
        if (path != "/dav" && !path.startsWith("/dav/")) return false
        val auth = ex.requestHeaders.getFirst("Authorization").orEmpty()
        val pair = if (auth.startsWith("Basic ")) String(Base64.getDecoder().decode(auth.removePrefix("Basic ").trim())).split(':', limit = 2) else emptyList()
        if (pair.size != 2 || users[pair[0]] != pair[1]) {
            ex.responseHeaders.add("WWW-Authenticate", "Basic realm=\"dav\"")
            return reply(ex, 401, "")
        }
        root.mkdirs()
        val rel = path.removePrefix("/dav").trim('/')
        val file = if (rel.isEmpty()) root else File(root, rel)
        val body = ex.requestBody.readBytes()
        when (ex.requestMethod) {
            "PUT" -> if (file.parentFile?.isDirectory != true) reply(ex, 409, "") else {
                val existed = file.isFile
                file.writeBytes(body)
                reply(ex, if (existed) 204 else 201, "")
            }
            "GET" -> if (file.isFile) {
                ex.sendResponseHeaders(200, file.length())
                ex.responseBody.use { it.write(file.readBytes()) }
            } else reply(ex, 404, "")
            "MKCOL" -> when {
                file.exists() -> reply(ex, 405, "")
                file.parentFile?.isDirectory != true -> reply(ex, 409, "")
                else -> { file.mkdir(); reply(ex, 201, "") }
            }
            "DELETE" -> reply(ex, if (file.exists() && file.deleteRecursively()) 204 else 404, "")
            "PROPFIND" -> if (!file.exists() || (path.endsWith("/") && !file.isDirectory)) reply(ex, 404, "") else {
                // A missing Depth header counts as 1 here, and "infinity" lists only one level
                // like 1, whereas WebDAV treats a missing Depth on PROPFIND as infinity.
                val depth = ex.requestHeaders.getFirst("Depth") ?: "1"
                val entries = listOf(file) + if (file.isDirectory && depth != "0") file.listFiles()!!.sortedBy { it.name } else emptyList()
                val xml = entries.joinToString("", "<?xml version=\"1.0\" encoding=\"utf-8\"?><d:multistatus xmlns:d=\"DAV:\">", "</d:multistatus>") { propResponse(it) }
                ex.responseHeaders.add("Content-Type", "application/xml; charset=utf-8")
                reply(ex, 207, xml)
            }
            else -> reply(ex, 405, "")
        }
        return true
    }

    private fun propResponse(file: File): String {
        val href = "/dav/" + file.relativeTo(root).path.let { if (it.isEmpty()) "" else if (file.isDirectory) "$it/" else it }
        val type = if (file.isDirectory) "<d:resourcetype><d:collection/></d:resourcetype>" else "<d:resourcetype/><d:getcontentlength>${file.length()}</d:getcontentlength>"
        return "<d:response><d:href>$href</d:href><d:propstat><d:prop><d:displayname>${file.name}</d:displayname>$type</d:prop>" +
            "<d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>"
    }

    private fun reply(ex: HttpExchange, code: Int, text: String): Boolean {
        val bytes = text.toByteArray()
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        return true
    }
}
