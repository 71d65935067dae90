// Replaces GitHub's branches and git trees API for the stored repositories (the GitHub feed's listing):
// GET /repos/{owner}/{repo}/branches/{branch} ({"name","commit":{"sha"}}) and GET /repos/{owner}/{repo}/git/trees/{sha}
// ({"sha","tree":[{"path","mode","type":"blob"|"tree","sha","size","url"}]}, one level). A folder's tree sha, and the
// branch head's commit sha (which GitHub also takes as a tree), come from its branch and path; a file's sha is its git
// blob sha, which the contents API's DELETE checks. Answers from LocalHostServer.dir/github/{owner}/{repo}/{branch}/.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

object GithubGit {
    /** Answers [path] when it is a branches or git-trees call; false otherwise. */
    fun handle(ex: HttpExchange, path: String): Boolean {
        val parts = path.removePrefix("/repos/").split('/')
        if (ex.requestMethod != "GET" || !path.startsWith("/repos/")) return false
        if (parts.size == 4 && parts[2] == "branches") {
            if (!File(LocalHostServer.dir, "github/${parts[0]}/${parts[1]}/${parts[3]}").isDirectory)
                LocalHostServer.send(ex, 404, "{\"message\":\"Branch not found\"}")
            else LocalHostServer.send(ex, 200, JSONObject().put("name", parts[3])
                .put("commit", JSONObject().put("sha", treeSha(parts[3], ""))).put("protected", false).toString())
            return true
        }
        return tree(ex, parts)
    }

    /** GET /repos/{owner}/{repo}/git/trees/{sha}. */
    private fun tree(ex: HttpExchange, parts: List<String>): Boolean {
        if (parts.size != 5 || parts[2] != "git" || parts[3] != "trees") return false
        val repoDir = File(LocalHostServer.dir, "github/${parts[0]}/${parts[1]}")
        val folder = repoDir.listFiles().orEmpty().asSequence().flatMap { branch ->
            branch.walkTopDown().filter { it.isDirectory }.map { branch.name to it }
        }.firstOrNull { (branch, dir) -> treeSha(branch, dir.relativeTo(File(repoDir, branch)).path) == parts[4] }
            ?: return true.also { LocalHostServer.send(ex, 404, "{\"message\":\"Not Found\"}") }
        val (branch, dir) = folder
        val tree = JSONArray(dir.listFiles()!!.sortedBy { it.name }.map {
            val sha = if (it.isFile) blobSha(it.readBytes()) else treeSha(branch, it.relativeTo(File(repoDir, branch)).path)
            JSONObject().put("path", it.name).put("mode", if (it.isFile) "100644" else "040000")
                .put("type", if (it.isFile) "blob" else "tree").put("sha", sha).put("size", if (it.isFile) it.length() else 0)
                .put("url", "https://api.github.com/repos/${parts[0]}/${parts[1]}/git/${if (it.isFile) "blobs" else "trees"}/$sha")
        })
        LocalHostServer.send(ex, 200, JSONObject().put("sha", parts[4]).put("tree", tree).put("truncated", false)
            .put("url", "https://api.github.com/repos/${parts[0]}/${parts[1]}/git/trees/${parts[4]}").toString())
        return true
    }

    private fun treeSha(branch: String, path: String) = sha1("tree $branch/$path".toByteArray())

    private fun blobSha(bytes: ByteArray) = sha1("blob ${bytes.size}\u0000".toByteArray() + bytes)

    private fun sha1(bytes: ByteArray) = LocalHostServer.hex(MessageDigest.getInstance("SHA-1").digest(bytes))
}
