/*
 * Declares Retrofit endpoints to upload, list, delete and download objects. Each call builds an
 * absolute https address from a host string supplied by the caller. Authorization goes in a
 * header, a header map or a multipart part.
 */
package unnamed

import com.quaravex.prinevex.model.UfileListModel
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.GET as jk
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UfileApi {

    /**
     * Sends the data, name and authorization as three separate form parts. With no return type,
     * success shows only as the call finishing without throwing.
     */
    @Multipart
    @POST("https://{url}")
    suspend fun upload(
        @Path("url", encoded = true) host: String,
        @HeaderMap headers: Map<String, String>,
        @Part imageData: MultipartBody.Part,
        @Part fileName: MultipartBody.Part,
        @Part authorization: MultipartBody.Part
    )

    /**
     * encoded = true leaves slashes in url unescaped, so the caller can pass a host plus a path. A
     * null prefix or marker is left out of the query.
     */
    @GET("https://{url}/?listobjects")
    suspend fun getList(
        @Path("url", encoded = true) url: String,
        @Header("Authorization") authorization: String,
        @Header("Date") date: Long,
        @Query("prefix") prefix: String? = null,
        @Query("marker") marker: String? = null,
        @Query("max-keys") maxKeys: Int = 20,
        @Query("delimiter") delimiter: String = "/"
    ): UfileListModel

    /**
     * Returning Response lets callers read the status code instead of getting an exception on an
     * error status.
     */
    @DELETE("https://{url}/{fileName}")
    suspend fun delete(
        @Path("url", encoded = true) url: String,
        @Path("fileName", encoded = true) fileName: String,
        @Header("Authorization") authorization: String,
        @Header("Date") date: Long
    ): Response<Unit>

    /**
     * The body comes back as a String.
     */
    @jk("https://{url}/{fileName}")
    suspend fun download(
        @Path("url", encoded = true) url: String,
        @Path("fileName", encoded = true) fileName: String,
        @HeaderMap headers: Map<String, String>
    ): String
}
