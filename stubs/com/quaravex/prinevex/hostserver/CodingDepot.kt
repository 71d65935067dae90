// Replaces coding.net's web API for a team's code depots as the Coding feed calls it, signed in by the web login's
// cookie and XSRF token (Cookie with XSRF-TOKEN=t and the header X-XSRF-TOKEN: t, else {"code":1000}):
// GET /api/user/{team}/project/{project}/depot/{repo}/git/tree/{branch}[/{path}] ({"code":0,"data":{"files":[{"mode":
// "file"|"tree","path","name","lastCommitId","lastCommitDate",...}]}}, one level), POST .../git/delete/{branch}/{path}
// (form lastCommitSha; {"code":0} or {"code":1,"msg"}), and the raw links GET /p/{project}/d/{repo}/git/raw/{branch}/{path}.
// Answers from LocalHostServer.dir/coding/{team}/{project}/{repo}/{branch}/ (a test puts the files there: the app has no
// Coding uploader). The team is the host's first label; HOSTS holds the team the tests and the start command use.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

object CodingDepot {
    val HOSTS = listOf("prinevex.coding.net")

    /** Answers [ex] when it asks a team's coding.net host; false leaves it to LocalHostServer. */
    fun handle(ex: HttpExchange, host: String, path: String): Boolean {
        if (!host.endsWith(".coding.net")) return false
        val team = host.removeSuffix(".coding.net")
        val raw = Regex("^/p/([^/]+)/d/([^/]+)/git/raw/(.+)$").find(path)
        if (raw != null && ex.requestMethod == "GET") {
            val (project, repo, file) = raw.destructured
            LocalHostServer.serve(ex, File(LocalHostServer.dir, "coding/$team/$project/$repo/$file"))
            return true
        }
        val call = Regex("^/api/user/([^/]+)/project/([^/]+)/depot/([^/]+)/git/(tree|delete)/([^/]+)/?(.*)$").find(path)
            ?: return true.also { LocalHostServer.send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}") }
        val (_, project, repo, op, branch, file) = call.destructured
        val cookie = ex.requestHeaders.getFirst("Cookie").orEmpty().split(';').map { it.trim() }
        val token = cookie.firstOrNull { it.startsWith("XSRF-TOKEN=") }?.substringAfter('=')
        if (token.isNullOrEmpty() || ex.requestHeaders.getFirst("X-XSRF-TOKEN") != token)
            return true.also { LocalHostServer.send(ex, 401, "{\"code\":1000,\"msg\":\"用户未登录\"}") }
        val root = File(LocalHostServer.dir, "coding/$team/$project/$repo/$branch")
        val target = File(root, file)
        when {
            op == "tree" && ex.requestMethod == "GET" && target.isDirectory -> {
                val files = JSONArray(target.listFiles()!!.sortedBy { it.name }.map {
                    JSONObject().put("mode", if (it.isFile) "file" else "tree").put("path", it.relativeTo(root).path)
                        .put("name", it.name).put("lastCommitId", commitOf(it)).put("lastCommitDate", it.lastModified())
                        .put("lastAuthorDate", "").put("lastCommitMessage", "")
                })
                LocalHostServer.send(ex, 200, JSONObject().put("code", 0).put("data", JSONObject().put("files", files)).toString())
            }
            op == "delete" && ex.requestMethod == "POST" && target.isFile -> {
                val form = String(ex.requestBody.readBytes()).split('&').associate {
                    java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
                if (form["lastCommitSha"] == commitOf(target) && target.delete()) LocalHostServer.send(ex, 200, "{\"code\":0,\"data\":true}")
                else LocalHostServer.send(ex, 200, "{\"code\":1,\"msg\":\"文件已被修改\"}")
            }
            else -> LocalHostServer.send(ex, 200, "{\"code\":1,\"msg\":\"文件不存在\"}")
        }
        return true
    }

    /** The file's last commit id: a hash of its bytes (a folder's of its name). */
    private fun commitOf(file: File) = LocalHostServer.hex(MessageDigest.getInstance("SHA-1").digest(if (file.isFile) file.readBytes() else file.name.toByteArray()))
}
