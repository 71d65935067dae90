/*
 * Builds a copy of each request, adds one Referer header only when the method is GET and no
 * excluded substring matches the host, then passes the request down the chain.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

// Adds a Referer header to GET requests, except for the hosts listed below.
class RefererInterceptor : Interceptor {
    companion object {
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        val host = originalRequest.url.host
        // The method comparison ignores case, so "get" also counts as GET.
        if (!originalRequest.method.equals("GET", true)) {
            return chain.proceed(requestBuilder.build())
        }
        // Host checks are substring matches, so any host containing one of these strings,
        // subdomains included, is sent without the header.
        if (host.contains("sm.ms")) {
            return chain.proceed(requestBuilder.build())
        }
        if (host.contains("yuanfang")) {
            return chain.proceed(requestBuilder.build())
        }
        if (host.contains("coding")) {
            return chain.proceed(requestBuilder.build())
        }
        if (host.contains("gzhuibei.com")) {
            return chain.proceed(requestBuilder.build())
        }
        requestBuilder.addHeader(
            "Referer", "http://prinevex.example"
        )
        return chain.proceed(requestBuilder.build())
    }
}
