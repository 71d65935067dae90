package unnamed

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Rruu's image API (base https://img.rruu.net/api/, the retrofit_rruu client): one upload, answered with a link per cloud. */
interface PageResponse {
    @Multipart
    @POST("upload")
    fun uploadImage(@Part image: MultipartBody.Part): Call<ResponseBody>
}
