package api.image.host

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SmMsHost (client:OkHttpClient, gson: Gson){

    /**
     * Built on first use of retrofit or create. NONE mode skips locking, so first access should
     * stay on one thread.
     */
    private val database: Lazy<Retrofit> = lazy(mode = LazyThreadSafetyMode.NONE) {
        Retrofit.Builder()
                .client(client)
                .baseUrl(SMMS_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    operator fun <T : Any> create(c: Class<T>): T = retrofit.create(c)

    val retrofit by database

    companion object {
        /**
         * Retrofit rejects a base URL without the trailing slash.
         */
        const val SMMS_BASE_URL="https://sm.ms/api/v2/"

    }
}
