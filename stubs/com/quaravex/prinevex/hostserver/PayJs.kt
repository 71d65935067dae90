// Replaces PayJS (https://payjs.cn/api/) for the app's Alipay orders: POST native creates an order and answers its
// QR code; POST check answers an order's state (paid once a test calls [pay], as the payer's Alipay would). Form
// fields are signed as PayJS signs them (sorted non-empty fields, "&key=" and the merchant key, MD5 upper-case); a
// wrong sign answers return_code 0. Dispatched from LocalHostServer.
package com.quaravex.prinevex.hostserver

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.security.MessageDigest
import org.json.JSONObject

object PayJs {
    val HOSTS = listOf("payjs.cn")

    /** The merchant key the app signs with. */
    var key = "YOUR_PAYJS_KEY"

    /** payjs_order_id -> the order's fields and whether it is paid. */
    val orders = mutableMapOf<String, Pair<Map<String, String>, Boolean>>()

    fun pay(payjsOrderId: String) {
        orders[payjsOrderId] = orders.getValue(payjsOrderId).first to true
    }

    fun handle(ex: HttpExchange, host: String, path: String): Boolean {
        if (host != "payjs.cn" || ex.requestMethod != "POST") return false
        val form = String(ex.requestBody.readBytes()).split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val signed = form.filter { it.key != "sign" && it.value.isNotEmpty() }.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=$key"
        val sign = LocalHostServer.hex(MessageDigest.getInstance("MD5").digest(signed.toByteArray())).uppercase()
        if (form["sign"] != sign) {
            LocalHostServer.send(ex, 200, JSONObject().put("return_code", 0).put("return_msg", "签名错误").toString())
            return true
        }
        val answer = JSONObject().put("return_code", 1).put("return_msg", "SUCCESS")
        when (path) {
            "/api/native" -> {
                val id = "PJ" + (orders.size + 1)
                orders[id] = form to false
                answer.put("payjs_order_id", id).put("out_trade_no", form["out_trade_no"]).put("total_fee", form["total_fee"]?.toInt())
                    .put("code_url", "https://qr.alipay.example/$id").put("qrcode", "https://payjs.cn/qrcode/$id")
            }
            "/api/check" -> {
                val (order, paid) = orders[form["payjs_order_id"]] ?: (emptyMap<String, String>() to false)
                answer.put("payjs_order_id", form["payjs_order_id"]).put("out_trade_no", order["out_trade_no"].orEmpty())
                    .put("total_fee", order["total_fee"]?.toInt() ?: 0).put("attach", order["attach"].orEmpty()).put("status", if (paid) 1 else 0)
            }
            else -> answer.put("return_code", 0).put("return_msg", "not found")
        }
        LocalHostServer.send(ex, 200, answer.toString())
        return true
    }
}
