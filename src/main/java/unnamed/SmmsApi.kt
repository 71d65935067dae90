/*
 * Retrofit declarations for SM.MS uploads, upload history and deletes; upload returns a Call the
 * caller runs, and the other two suspend.
 */
package unnamed

import com.quaravex.prinevex.model.SmmsImage
import com.quaravex.prinevex.model.SmmsResponse
import com.quaravex.prinevex.model.SmmsUploadData
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

// SM.MS API v2 (base SmMsHost.SMMS_BASE_URL), as UploadViewModel calls it.
interface SmmsApi {
    /**
     * smfile is the multipart part carrying the file; its form name comes from the caller when it
     * builds the part.
     */
    @Multipart
    @POST("upload")
    fun upload(@Part smfile: MultipartBody.Part): Call<SmmsResponse<SmmsUploadData>>

    @GET("upload_history")
    suspend fun getHistory(@Query("page") page: Int): SmmsResponse<List<SmmsImage>>

    @GET("delete/{hash}")
    suspend fun delete(@Path("hash") hash: String): SmmsResponse<List<String>>
}
