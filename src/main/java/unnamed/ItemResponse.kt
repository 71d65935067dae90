package unnamed

import com.quaravex.prinevex.model.HelloImage
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The Hello image host (HelloImg, www.helloimg.com): upload of a base64 image for an account, and the account's images. */
interface ItemResponse {
    @FormUrlEncoded
    @POST(HELLO_API + "upload/")
    fun upload(@Field("username") name: String, @Field("password") password: String, @Field("source") source: String): Call<ResponseBody>

    @GET(HELLO_API + "images/")
    suspend fun history(@Query("username") name: String): List<HelloImage>

    companion object {
        /** HelloImg's API; its absolute URL lets any of the app's Retrofit clients carry these calls. */
        const val HELLO_API = "https://www.helloimg.com/newapi/2/"
    }
}
