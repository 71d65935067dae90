/*
 * Declares Retrofit HTTP calls for listing, uploading and deleting images and for requesting an
 * access token. Each call puts the full URL into its path template from a scheme and a host, which
 * default to LskyRegistry values. Kotlin evaluates these defaults at every call, so a changed
 * registry applies to the next request.
 */
package unnamed

import com.quaravex.prinevex.model.LskyImageList
import com.quaravex.prinevex.model.LskyResponse
import com.quaravex.prinevex.persistence.LskyRegistry
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Field

interface LskyService {
    /**
     * An empty stored token yields a null Authorization header, which Retrofit omits. Only page is
     * required. Other arguments default to the newest private images, and the JSON reply is parsed
     * into LskyResponse.
     */
    @GET("{scheme}://{host}/api/v1/images")
    suspend fun getImages(
        @retrofit2.http.Path("scheme") scheme: String = if (LskyRegistry.isHttps) "https" else "http",
        @retrofit2.http.Path("host") host: String = LskyRegistry.host,
        @Header("Authorization") token: String? = if (LskyRegistry.token.isEmpty()) null else "Bearer ${LskyRegistry.token}",
        @Header("Accept") accept: String = "application/json",
        @Query("page") page: Int,
        @Query("order") order: String = "newest",
        @Query("permission") permission: String = "private",
    ): LskyResponse<LskyImageList>


    /**
     * Returns an unexecuted Call, so the caller must run it. A null strategyId part is left out of
     * the multipart body.
     */
    @Multipart
    @POST("{scheme}://{host}/api/v1/upload")
    fun upload(
        @retrofit2.http.Path("scheme") scheme: String = if (LskyRegistry.isHttps) "https" else "http",
        @retrofit2.http.Path("host") host: String = LskyRegistry.host,
        @Header("Authorization") token: String? = if (LskyRegistry.token.isEmpty()) null else "Bearer ${LskyRegistry.token}",
        @Header("Accept") accept: String = "application/json",
        @Part image: MultipartBody.Part,
        @Part strategyId: MultipartBody.Part?,
    ): Call<ResponseBody>

    /**
     * The key fills the last path segment, and the raw body is returned unparsed.
     */
    @DELETE("{scheme}://{host}/api/v1/images/{key}")
    suspend fun delete(
        @retrofit2.http.Path("scheme") scheme: String = if (LskyRegistry.isHttps) "https" else "http",
        @retrofit2.http.Path("host") host: String = LskyRegistry.host,
        @Header("Authorization") token: String? = if (LskyRegistry.token.isEmpty()) null else "Bearer ${LskyRegistry.token}",
        @Header("Accept") accept: String = "application/json",
        @Path("key") key: String,
    ): ResponseBody

    /**
     * Sends the stored email and password as form fields and carries no Authorization header.
     */
    @POST("{scheme}://{host}/api/v1/tokens")
    @FormUrlEncoded
    fun getToken(
        @retrofit2.http.Path("scheme") scheme: String = if (LskyRegistry.isHttps) "https" else "http",
        @retrofit2.http.Path("host") host: String = LskyRegistry.host,
        @Field("email") email: String = LskyRegistry.email,
        @Field("password") password: String = LskyRegistry.pwd,
    ): Call<ResponseBody>

}
