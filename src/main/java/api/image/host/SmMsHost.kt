/*
 * Lazily builds a Retrofit client for version 2 of the sm.ms API, with Moshi converting bodies.
 * Create returns service proxies from that single client.
 */
package api.image.host

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class SmMsHost (client:OkHttpClient, moshi: Moshi){

    /**
     * Takes no lock, so make the first access from one thread.
     */
    private val database: Lazy<Retrofit> = lazy(mode = LazyThreadSafetyMode.NONE) {
        Retrofit.Builder()
                .client(client)
                .baseUrl(SMMS_BASE_URL)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
    }

    fun <T : Any> create(c: Class<T>): T = retrofit.create(c)

    val retrofit by database

    companion object {
        const val SMMS_BASE_URL="https://sm.ms/api/v2/"

    }
}
