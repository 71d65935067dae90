// Replaces the app's purchase-verification server (api.service.example, plain HTTP, the base URL of XbtcApiFactory):
// POST /google/pay/verifyPurchase checks a Google Play purchase against the purchases Google Play made, which here are
// the ones a test records in [purchases] (token -> product); POST /google/pay/cancelSubscription cancels an account's
// subscriptions. Listens on port 80 of the HTTPS side's address, to which the host file maps the host name.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject

object PlayVerify {
    val HOSTS = listOf("api.service.example")

    /** Purchases Google Play made: purchase token -> product id. */
    val purchases = mutableMapOf<String, String>()

    /** Accounts whose subscriptions were cancelled. */
    val cancelled = mutableListOf<String>()

    private var http: HttpServer? = null

    fun start(ip: String) {
        if (http != null) return
        http = HttpServer.create(InetSocketAddress(ip, 80), 0).apply {
            createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
            start()
        }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        when {
            path == "/google/pay/verifyPurchase" -> {
                val purchase = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
                val token = purchase.optString("token")
                val skus = purchase.optJSONArray("skus")
                val bought = purchases[token]
                if (bought != null && skus != null && (0 until skus.length()).any { skus.getString(it) == bought })
                    LocalHostServer.send(ex, 200, JSONObject().put("status", 200).put("msg", "ok")
                        .put("data", JSONObject().put("expiryTimeMillis", System.currentTimeMillis() + 365L * 24 * 3600 * 1000)).toString())
                else LocalHostServer.send(ex, 200, JSONObject().put("status", 400).put("msg", "purchase not found").toString())
            }
            path == "/google/pay/cancelSubscription" -> {
                cancelled += ex.requestURI.query.orEmpty().substringAfter("accountId=")
                LocalHostServer.send(ex, 200, JSONObject().put("status", 200).put("msg", "ok").put("data", "ok").toString())
            }
            else -> LocalHostServer.send(ex, 404, "{\"status\":404,\"msg\":\"not found\"}")
        }
    }
}
