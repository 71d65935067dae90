package unnamed

import java.util.HashMap

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Re-signs form POST bodies for one host; all other requests pass through unchanged.
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val requestBody = originRequest.body
        val host = originRequest.url.host
        // Host match is exact, so subdomains are not signed; the method check ignores case.
        return if (originRequest.method.equals("POST", ignoreCase = true) && requestBody != null && host == "payjs.cn") {
            if (requestBody is FormBody) {
                val newRequestBuilder = originRequest.newBuilder()
                // A repeated field name keeps only its last value here.
                val bodyParams = HashMap<String, Any>()
                (0 until requestBody.size).forEach {
                    val key = requestBody.name(it)
                    val value = requestBody.value(it)
                    bodyParams[key] = value
                }
                // Rebuild the form body with the signature appended
                addSign(bodyParams, "YOUR_PAYJS_KEY")
                val newFormBodyBuilder = FormBody.Builder()
                // Rebuilt field order follows HashMap iteration, not the original body.
                bodyParams.forEach { (key, value) -> newFormBodyBuilder.add(key, value.toString()) }
                newRequestBuilder.post(newFormBodyBuilder.build())
                chain.proceed(newRequestBuilder.build())
            } else {
                // Non-form bodies are sent unsigned.
                chain.proceed(originRequest)
            }
        } else {
            chain.proceed(originRequest)
        }
    }

    /**
     * Any existing sign entry is passed to SignUtil.sign before being replaced.
     */
    fun addSign(params: MutableMap<String, Any>, key: String) {
        params["sign"] = SignUtil.sign(params, key)
    }

    companion object
}
