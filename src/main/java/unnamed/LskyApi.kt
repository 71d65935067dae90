/*
 * Declares Retrofit calls for an image host's HTTP API: upload an image, list images by page,
 * delete one by id, and fetch a token. Each method builds its full URL from scheme and host path
 * parameters whose defaults are read from LskyRegistry on every call, so changing the stored host
 * or HTTPS flag redirects later calls.
 */
package unnamed

import com.quaravex.prinevex.model.LskyImageList
import com.quaravex.prinevex.model.LskyResponse
import com.quaravex.prinevex.persistence.LskyRegistry
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FormUrlEncoded as HttpMethod
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST as Endpoint
import retrofit2.http.Part as PartBody
import retrofit2.http.Path
// v1 takes its arguments as form fields of a POST (as PayjsApi's @HttpMethod form calls do)
import retrofit2.http.Field as Query

interface LskyApi {


    /**
     * Returns a Call that sends nothing until the caller executes or enqueues it. An empty stored
     * token becomes null, and Retrofit then omits the token header.
     */
    @Multipart
    @Endpoint("{scheme}://{host}/api/upload")
    fun upload(
        @Path("scheme") scheme: String = if (LskyRegistry.isHttps) "https" else "http",
        @Path("host") host: String = LskyRegistry.host,
        @Header("token") token: String? = LskyRegistry.token.ifEmpty { null },
        @PartBody image: MultipartBody.Part,
    ): Call<ResponseBody>

    /**
     * Only page must be given. Rows falls back to 20, and both are sent as form fields.
     */
    @HttpMethod
    @Endpoint("{scheme}://{host}/api/images")
    suspend fun getImages(
        @Path("scheme") scheme: String = if (LskyRegistry.isHttps) "https" else "http",
        @Path("host") host: String = LskyRegistry.host,
        @Header("token") token: String? = LskyRegistry.token.ifEmpty { null },
        @Query("page") page: Int,
        @Query("rows") rows: Int = 20
    ): LskyResponse<LskyImageList>

    @HttpMethod
    @Endpoint("{scheme}://{host}/api/delete")
    suspend fun delete(
        @Path("scheme") scheme: String = if (LskyRegistry.isHttps) "https" else "http",
        @Path("host") host: String = LskyRegistry.host,
        @Header("token") token: String? = LskyRegistry.token.ifEmpty { null },
        @Query("id") id: String
    ): ResponseBody

    /**
     * Has no token parameter. Email and password default to the values held in LskyRegistry.
     */
    @HttpMethod
    @Endpoint("{scheme}://{host}/api/token")
    fun getToken(
        @Path("scheme") scheme: String = if (LskyRegistry.isHttps) "https" else "http",
        @Path("host") host: String = LskyRegistry.host,
        @Query("email") email: String = LskyRegistry.email,
        @Query("password") password: String = LskyRegistry.pwd
    ): Call<ResponseBody>
}
