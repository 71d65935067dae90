// Replaces gitee.com's raw file links (GET /{owner}/{repo}/raw/{branch}/{path}) for the files the app reads there,
// such as the policy file /example-user/xbtc/raw/master/policy.json: answers the file stored under
// LocalHostServer.dir/gitee/{owner}/{repo}/{branch}/{path} (where a test puts it), 404 when none is stored.
// Also Gitee's API v5 on the same files (the Gitee feed): GET /api/v5/repos/{owner}/{repo}/branches/{branch}
// ({"name","commit":{"sha"}}), GET .../git/trees/{sha} ({"sha","tree":[{"path","mode","type","sha","size","url"}]}, one
// level; a folder's tree sha and the branch head's come from its branch and path, a file's sha is its git blob sha),
// GET .../contents/{path}?ref= (the file's name, path, sha, size, download_url) and DELETE .../contents/{path}?sha=&branch=
// (the blob sha must match). Every API call needs an access_token.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

object GiteeRaw {
    /** Answers [ex] when it asks gitee.com for a raw file or an API call; false leaves it to LocalHostServer. */
    fun handle(ex: HttpExchange, host: String, path: String): Boolean {
        if (host != "gitee.com") return false
        if (path.startsWith("/api/v5/repos/")) return api(ex, path.removePrefix("/api/v5/repos/").split('/'))
        if (ex.requestMethod != "GET" || "/raw/" !in path) return false
        val (repo, file) = path.split("/raw/", limit = 2)
        LocalHostServer.serve(ex, File(LocalHostServer.dir, "gitee$repo/$file"))
        return true
    }

    private fun api(ex: HttpExchange, parts: List<String>): Boolean {
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (query["access_token"].isNullOrEmpty()) return true.also { LocalHostServer.send(ex, 401, "{\"message\":\"401 Unauthorized: Access token does not exist\"}") }
        if (parts.size < 4) return false
        val repoDir = File(LocalHostServer.dir, "gitee/${parts[0]}/${parts[1]}")
        val method = ex.requestMethod
        when {
            method == "GET" && parts.size == 4 && parts[2] == "branches" ->
                if (!File(repoDir, parts[3]).isDirectory) LocalHostServer.send(ex, 404, "{\"message\":\"Branch not found\"}")
                else LocalHostServer.send(ex, 200, JSONObject().put("name", parts[3])
                    .put("commit", JSONObject().put("sha", treeSha(parts[3], ""))).toString())
            method == "GET" && parts.size == 5 && parts[2] == "git" && parts[3] == "trees" -> tree(ex, repoDir, parts)
            parts[2] == "contents" -> {
                val branch = query["ref"] ?: query["branch"] ?: "master"
                val file = File(repoDir, "$branch/" + parts.drop(3).joinToString("/"))
                val sha = if (file.isFile) blobSha(file.readBytes()) else ""
                when {
                    !file.isFile -> LocalHostServer.send(ex, 404, "{\"message\":\"Not Found\"}")
                    method == "GET" -> LocalHostServer.send(ex, 200, JSONObject().put("type", "file").put("name", file.name)
                        .put("path", parts.drop(3).joinToString("/")).put("sha", sha).put("size", file.length())
                        .put("download_url", "https://gitee.com/${parts[0]}/${parts[1]}/raw/$branch/${parts.drop(3).joinToString("/")}").toString())
                    method == "DELETE" && query["sha"] != sha -> LocalHostServer.send(ex, 400, "{\"message\":\"文件 sha 不匹配\"}")
                    method == "DELETE" -> LocalHostServer.send(ex, if (file.delete()) 200 else 500, JSONObject().put("commit", JSONObject()).toString())
                    else -> return false
                }
            }
            else -> return false
        }
        return true
    }

    /** GET .../git/trees/{sha}: the folder whose tree sha it is, one level. */
    private fun tree(ex: HttpExchange, repoDir: File, parts: List<String>) {
        val folder = repoDir.listFiles().orEmpty().asSequence().flatMap { branch ->
            branch.walkTopDown().filter { it.isDirectory }.map { branch.name to it }
        }.firstOrNull { (branch, dir) -> treeSha(branch, dir.relativeTo(File(repoDir, branch)).path) == parts[4] }
            ?: return LocalHostServer.send(ex, 404, "{\"message\":\"Not Found\"}")
        val (branch, dir) = folder
        val tree = JSONArray(dir.listFiles()!!.sortedBy { it.name }.map {
            val sha = if (it.isFile) blobSha(it.readBytes()) else treeSha(branch, it.relativeTo(File(repoDir, branch)).path)
            JSONObject().put("path", it.name).put("mode", if (it.isFile) "100644" else "040000")
                .put("type", if (it.isFile) "blob" else "tree").put("sha", sha).put("size", if (it.isFile) it.length() else 0)
                .put("url", "https://gitee.com/api/v5/repos/${parts[0]}/${parts[1]}/git/${if (it.isFile) "blobs" else "trees"}/$sha")
        })
        LocalHostServer.send(ex, 200, JSONObject().put("sha", parts[4]).put("tree", tree).put("truncated", false)
            .put("url", "https://gitee.com/api/v5/repos/${parts[0]}/${parts[1]}/git/trees/${parts[4]}").toString())
    }

    private fun treeSha(branch: String, path: String) = sha1("tree $branch/$path".toByteArray())

    private fun blobSha(bytes: ByteArray) = sha1("blob ${bytes.size}\u0000".toByteArray() + bytes)

    private fun sha1(bytes: ByteArray) = LocalHostServer.hex(MessageDigest.getInstance("SHA-1").digest(bytes))
}
