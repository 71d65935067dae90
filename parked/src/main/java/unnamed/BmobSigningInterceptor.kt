package unnamed

import okhttp3.Interceptor
import okhttp3.Response

// OkHttp interceptor for Bmob requests, holding the lazily injected signing API service and its logger.
class BmobSigningInterceptor : Interceptor {

    companion object

    /**
     * inject runs once, when this interceptor is constructed.
     */
    private val signingApi = ServiceLocator.inject(SigningApi::class.java)
    /**
     * Log tag differs from the class name; filter logs by this string.
     */
    private val logger = TaggedLogger("BmobGetSigningOkHttpInterceptor")

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
