// Replaces the Bmob backend (https://api2.bmob.cn/1/) for the calls the app's account makes: sign-up
// (POST users), log-in (GET login), user query (GET users?where=), password reset (POST requestPasswordReset),
// email verification (POST requestEmailVerify), fetch/update/delete of a user (users/{objectId}, changes
// need X-Bmob-Session-Token), and plain objects under classes/{name} (Collect/CollectDir need a live session token, else 122). Users are kept in a JSON file in the
// server's dir with salted PBKDF2 password hashes; errors come as Bmob's {"code":...,"error":"..."}.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import org.json.JSONArray
import org.json.JSONObject

object BmobBackend {
    /** Mails the backend was asked to send, as (kind, email): kind is "passwordReset" or "emailVerify". */
    val mails = mutableListOf<Pair<String, String>>()

    private val file: File get() = File(LocalHostServer.dir, "bmob/store.json")
    private val store: JSONObject by lazy { if (file.isFile) JSONObject(file.readText()) else JSONObject() }

    @Synchronized
    fun handle(ex: HttpExchange, method: String, path: String) {
        val call = path.removePrefix("/1/").trim('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val bytes = ex.requestBody.readBytes()
        val body = if (bytes.isEmpty()) JSONObject() else JSONObject(String(bytes))
        val token = ex.requestHeaders.getFirst("X-Bmob-Session-Token").orEmpty()
        val users = table("_User")
        when {
            call == "users" && method == "POST" -> {
                val username = body.optString("username")
                val password = body.optString("password")
                if (username.isEmpty()) return error(ex, 400, 109, "username is empty.")
                if (password.isEmpty()) return error(ex, 400, 110, "password is empty.")
                if (find(users, "username", username) != null) return error(ex, 400, 202, "username '$username' already taken.")
                val email = body.optString("email")
                if (email.isNotEmpty() && find(users, "email", email) != null) return error(ex, 400, 203, "email '$email' already taken.")
                val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
                val user = JSONObject().put("objectId", id()).put("username", username).put("email", email).put("emailVerified", false)
                    .put("createdAt", now()).put("updatedAt", now())
                    .put("salt", Base64.getEncoder().encodeToString(salt)).put("passwordHash", hash(password, salt))
                    .put("sessions", JSONArray().put(id() + id()))
                users.put(user.getString("objectId"), user)
                save()
                send(ex, 201, JSONObject().put("createdAt", user.getString("createdAt")).put("objectId", user.getString("objectId"))
                    .put("sessionToken", user.getJSONArray("sessions").getString(0)))
            }
            call == "login" && method == "GET" -> {
                val account = query["username"].orEmpty()
                val user = find(users, "username", account) ?: find(users, "email", account)
                if (user == null || account.isEmpty() ||
                    hash(query["password"].orEmpty(), Base64.getDecoder().decode(user.getString("salt"))) != user.getString("passwordHash"))
                    return error(ex, 400, 101, "username or password incorrect.")
                val session = id() + id()
                user.getJSONArray("sessions").put(session)
                save()
                send(ex, 200, public(user).put("sessionToken", session))
            }
            call == "users" && method == "GET" -> {
                val where = JSONObject(query["where"] ?: "{}")
                val results = JSONArray()
                // The where filter here only matches fields equal to the given values, compared as
                // text. Bmob also evaluates conditions such as $gt or $in. Here such a condition
                // object is compared as text, so it matches only a field whose text equals that
                // JSON.
                users.keys().asSequence().map { users.getJSONObject(it) }
                    .filter { user -> where.keys().asSequence().all { user.opt(it)?.toString() == where.get(it).toString() } }
                    .forEach { results.put(public(it)) }
                send(ex, 200, JSONObject().put("results", results))
            }
            call == "requestPasswordReset" || call == "requestEmailVerify" -> {
                val email = body.optString("email")
                find(users, "email", email) ?: return error(ex, 400, 205, "no user found with email '$email'.")
                mails.add((if (call == "requestPasswordReset") "passwordReset" else "emailVerify") to email)
                send(ex, 200, JSONObject().put("msg", "ok"))
            }
            call.startsWith("users/") -> {
                val user = users.optJSONObject(call.removePrefix("users/"))
                    ?: return error(ex, 404, 101, "object not found for ${call.removePrefix("users/")}.")
                if (method == "GET") return send(ex, 200, public(user))
                val sessions = user.getJSONArray("sessions")
                if ((0 until sessions.length()).none { sessions.getString(it) == token })
                    return error(ex, 400, 206, "User cannot be altered without sessionToken Error.")
                when (method) {
                    "PUT" -> {
                        // Only username and email are copied from the body in this stub. Bmob's
                        // user update also stores the other fields sent.
                        body.keys().asSequence().filter { it in setOf("username", "email") }.forEach { user.put(it, body.get(it)) }
                        user.put("updatedAt", now())
                        save()
                        send(ex, 200, JSONObject().put("updatedAt", user.getString("updatedAt")))
                    }
                    "DELETE" -> {
                        users.remove(user.getString("objectId"))
                        save()
                        send(ex, 200, JSONObject().put("msg", "ok"))
                    }
                    else -> error(ex, 405, 100, "method not allowed.")
                }
            }
            call.startsWith("classes/") -> {
                val (name, objectId) = call.removePrefix("classes/").split('/').let { it[0] to it.getOrNull(1) }
                val table = table(name)
                // Collections (Collect, CollectDir) are the user's own: without a live session token Bmob answers 122.
                if (name.startsWith("Collect") && users.keys().asSequence().map { users.getJSONObject(it).getJSONArray("sessions") }
                        .none { s -> (0 until s.length()).any { s.getString(it) == token } }) return error(ex, 400, 122, "session expired.")
                when {
                    method == "POST" -> {
                        val row = body.put("objectId", id()).put("createdAt", now()).put("updatedAt", now())
                        table.put(row.getString("objectId"), row)
                        save()
                        send(ex, 201, JSONObject().put("createdAt", row.getString("createdAt")).put("objectId", row.getString("objectId")))
                    }
                    method == "PUT" && objectId != null -> {
                        val row = table.optJSONObject(objectId) ?: return error(ex, 404, 101, "object not found for $objectId.")
                        body.keys().forEach { row.put(it, body.get(it)) }
                        save()
                        send(ex, 200, JSONObject().put("updatedAt", row.put("updatedAt", now()).getString("updatedAt")))
                    }
                    method == "GET" -> {
                        val where = JSONObject(query["where"] ?: "{}")
                        val results = JSONArray()
                        val rows = table.keys().asSequence().map { table.getJSONObject(it) }
                            .filter { row -> objectId == null || row.getString("objectId") == objectId }
                            .filter { row -> where.keys().asSequence().all { row.opt(it)?.toString() == where.get(it).toString() } }.toList()
                        // order=-createdAt (newest first; ids break ties), skip and limit page the rows; count=1 adds the total.
                        val ordered = if (query["order"] == "-createdAt") rows.sortedWith(compareBy<JSONObject>({ it.optString("createdAt") }, { it.optString("objectId") })).reversed() else rows
                        ordered.drop(query["skip"]?.toInt() ?: 0).take(query["limit"]?.toInt() ?: Int.MAX_VALUE).forEach { results.put(it) }
                        send(ex, 200, JSONObject().put("results", results).apply { if (query["count"] == "1") put("count", rows.size) })
                    }
                    else -> error(ex, 405, 100, "method not allowed.")
                }
            }
            else -> error(ex, 404, 100, "unknown call $method $call.")
        }
    }

    /** The user opens the link of the verification mail sent to [email]. */
    @Synchronized
    fun verifyEmail(email: String) {
        find(table("_User"), "email", email)?.put("emailVerified", true)
        save()
    }

    private fun table(name: String): JSONObject = store.optJSONObject(name) ?: JSONObject().also { store.put(name, it) }

    private fun find(table: JSONObject, field: String, value: String): JSONObject? =
        table.keys().asSequence().map { table.getJSONObject(it) }.firstOrNull { value.isNotEmpty() && it.optString(field) == value }

    /** The user as Bmob shows it: no password hash, salt or sessions. */
    private fun public(user: JSONObject) = JSONObject(user.toString()).apply { remove("salt"); remove("passwordHash"); remove("sessions") }

    private fun hash(password: String, salt: ByteArray): String = Base64.getEncoder().encodeToString(
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, 10000, 256)).encoded)

    private fun id() = UUID.randomUUID().toString().replace("-", "").take(10)

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    private fun save() = file.apply { parentFile.mkdirs() }.writeText(store.toString())

    private fun error(ex: HttpExchange, status: Int, code: Int, message: String) =
        send(ex, status, JSONObject().put("code", code).put("error", message))

    private fun send(ex: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
