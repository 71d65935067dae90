/*
 * Passes each OkHttp request on through the chain as a copy built from the original, checking
 * along the way that its host is api.github.com.
 */
package unnamed

import com.toolkit.core.utils.Logger
import okhttp3.Interceptor
import okhttp3.Response

class GithubInterceptor : Interceptor {
    companion object

    @JvmField
    val logger = Logger("GithubInterceptor")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequestBuilder = request.newBuilder()

        // The returned Boolean is discarded, so a mismatch only produces a log line and the
        // request still proceeds.
        request.url.host.checkHost("api.github.com")

        return chain.proceed(newRequestBuilder.build())
    }
}

// True when the request goes to the expected host; unexpected hosts are logged.
private fun String.checkHost(host: String): Boolean = (this == host).also { if (!it) Logger("GithubInterceptor").log("unexpected host $this") }
