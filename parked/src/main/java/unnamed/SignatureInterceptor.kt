package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class SignatureInterceptor:Interceptor{

    // Only requests to the app's own hosts get the time and signature headers
    override fun intercept(chain: Interceptor.Chain): Response=if(chain.request().url.host.endsWith(".exampleapp.example")||chain.request().url.host.endsWith("192.168.0.107")) {
        // One millisecond timestamp feeds both the time header and the signature, so the server
        // sees matching values.
        val dateTime=System.currentTimeMillis().toString()
        chain.proceed(chain.request().newBuilder().addHeader("Xbtc-Time",dateTime).addHeader("Xbtc-Signature","exampleapp".sign(dateTime)).build())
    } else chain.proceed(chain.request())

    companion object

}
