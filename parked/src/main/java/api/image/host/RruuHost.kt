/*
 * Lazily builds a Retrofit client for the img.rruu.net API, with Gson converting bodies. The
 * create operator then returns service proxies from that single client.
 */
package api.image.host

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RruuHost constructor(client: OkHttpClient, gson: Gson) {

    private val database = RruuHost.run {
        // NONE mode takes no lock, so the first read of retrofit should happen on one thread.
        lazy(mode = LazyThreadSafetyMode.NONE) {
            Retrofit.Builder()
                    .client(client)
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
        }
    }

   operator fun <T : Any> create(c: Class<T>): T = retrofit.create(c)

    val retrofit by database

    companion object {
       private const val BASE_URL = "https://img.rruu.net/api/"
    }
}
