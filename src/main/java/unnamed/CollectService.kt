package unnamed

import com.quaravex.prinevex.persistence.UserRegistry
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Bmob's REST calls of CollectApi: new collection folders and collected images, as the logged-in user. */
interface CollectService {
    @POST("classes/CollectDir")
    suspend fun addCollectDir(@Body body: RequestBody, @Header("X-Bmob-Session-Token") sessionToken: String = UserRegistry.sessionToken): ResponseBody

    @POST("classes/Collect")
    suspend fun addCollect(@Body body: RequestBody, @Header("X-Bmob-Session-Token") sessionToken: String = UserRegistry.sessionToken): ResponseBody
}
