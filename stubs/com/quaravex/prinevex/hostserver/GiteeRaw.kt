// Replaces gitee.com's raw file links (GET /{owner}/{repo}/raw/{branch}/{path}) for the files the app reads there,
// such as the policy file /example-user/xbtc/raw/master/policy.json: answers the file stored under
// LocalHostServer.dir/gitee/{owner}/{repo}/{branch}/{path} (where a test puts it), 404 when none is stored.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File

object GiteeRaw {
    /** Answers [ex] when it asks gitee.com for a raw file; false leaves it to LocalHostServer. */
    fun handle(ex: HttpExchange, host: String, path: String): Boolean {
        if (host != "gitee.com" || ex.requestMethod != "GET" || "/raw/" !in path) return false
        val (repo, file) = path.split("/raw/", limit = 2)
        LocalHostServer.serve(ex, File(LocalHostServer.dir, "gitee$repo/$file"))
        return true
    }
}
