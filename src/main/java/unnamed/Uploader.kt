/*
 * Retrofit service that posts a multipart form to the upload endpoint, with scheme and host chosen
 * per call.
 */
package unnamed

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST as Post
import retrofit2.http.Part as PartBody
import retrofit2.http.Path

interface Uploader {
    /**
     * Because the path values are marked encoded, Retrofit inserts scheme and host exactly as
     * passed, without escaping.
     */
    @Multipart
    @Post("{scheme}://{host}/api/1/upload")
    fun upload(
        @Path("scheme", encoded = true) scheme: String?,
        @Path("host", encoded = true) host: String?,
        @PartBody key: MultipartBody.Part?,
        @PartBody source: MultipartBody.Part?,
        @PartBody userName: MultipartBody.Part?,
        @PartBody albumId: MultipartBody.Part?
    ): Call<ResponseBody>
}
