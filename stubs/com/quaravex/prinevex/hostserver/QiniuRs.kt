// Replaces Qiniu's resource-management hosts of zone z1 that the Java SDK's BucketManager calls: rsf (GET /list: one
// page of a bucket's keys under a prefix, grouped at the delimiter) and rs (POST /delete/<EncodedEntryURI>), answering
// from the files ObjectStores stored under LocalHostServer.dir/qiniu/<bucket>/<key>; the access key of the
// "Qiniu ak:sign" / "QBox ak:sign" header must be one of ObjectStores.qiniuKeys.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

object QiniuRs {
    val HOSTS = listOf("rs-z1.qbox.me", "rsf-z1.qbox.me")

    fun handle(ex: HttpExchange, host: String, path: String): Boolean {
        if (host !in HOSTS) return false
        // The SDK takes an answer without a request id for a failed one.
        ex.responseHeaders.add("X-Reqid", java.util.UUID.randomUUID().toString().replace("-", "").take(16))
        fun error(status: Int, message: String) = ObjectStores.send(ex, status, "application/json", JSONObject().put("error", message).toString())
        val accessKey = ex.requestHeaders.getFirst("Authorization").orEmpty().substringAfter(' ').substringBefore(':')
        if (accessKey !in ObjectStores.qiniuKeys) return true.also { error(401, "bad token") }
        if (host == "rsf-z1.qbox.me" && path == "/list") {
            val q = ObjectStores.query(ex)
            val bucketDir = File(LocalHostServer.dir, "qiniu/${q["bucket"]}")
            val page = ObjectStores.listing(bucketDir, q["prefix"].orEmpty(), q["delimiter"].orEmpty(), q["marker"].orEmpty(), q["limit"]?.toIntOrNull() ?: 1000)
            ObjectStores.send(ex, 200, "application/json", JSONObject().put("marker", page.nextMarker.orEmpty())
                .put("commonPrefixes", JSONArray(page.prefixes)).put("items", JSONArray(page.contents.map { (key, file) ->
                    JSONObject().put("key", key).put("hash", key.hashCode().toString()).put("fsize", file.length())
                        .put("mimeType", java.nio.file.Files.probeContentType(file.toPath()) ?: "application/octet-stream")
                        .put("putTime", file.lastModified() * 10000).put("type", 0)
                })).toString())
        } else if (host == "rs-z1.qbox.me" && ex.requestMethod == "POST" && path.startsWith("/delete/")) {
            val entry = String(Base64.getUrlDecoder().decode(path.removePrefix("/delete/")))
            val file = File(LocalHostServer.dir, "qiniu/${entry.substringBefore(':')}/${entry.substringAfter(':')}")
            if (file.isFile && file.delete()) ObjectStores.send(ex, 200, "application/json", "{}") else error(612, "no such file or directory")
        } else error(404, "not found")
        return true
    }
}
