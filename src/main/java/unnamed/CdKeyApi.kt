/*
 * Suspend Retrofit calls for a REST backend: a server timestamp, plus create, query, count and
 * update of CDKey records, and query and update of _Installation config entries.
 */
package unnamed

import com.quaravex.prinevex.model.BmobQueryResult
import com.quaravex.prinevex.model.CdKey
import com.quaravex.prinevex.model.CdKeyCount
import com.quaravex.prinevex.model.Config
import com.quaravex.prinevex.model.RemoteTime
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CdKeyApi {
    @GET("timestamp")
    suspend fun getTimestamp(): RemoteTime

    /**
     * Takes a prebuilt RequestBody, so callers serialize the record; the ResponseBody reply is
     * returned unparsed.
     */
    @POST("classes/CDKey")
    suspend fun addCdKey(@Body cdkey: RequestBody): ResponseBody

    /**
     * Retrofit drops null query arguments, so passing all nulls sends an unfiltered, unpaged
     * request.
     */
    @GET("classes/CDKey")
    suspend fun queryCdKeys(@Query("where") where: String?, @Query("limit") limit: Int?, @Query("skip") skip: Int?, @Query("order") order: String?): BmobQueryResult<CdKey>

    /**
     * Defaults send limit=0 and count=1, requesting a count with no record rows.
     */
    @GET("classes/CDKey")
    suspend fun getCdKeyCounts(@Query("where") where: String? = null, @Query("limit") limit: Int? = 0, @Query("skip") skip: Int? = null, @Query("order") order: String? = null, @Query("count") count: String? = "1"): BmobQueryResult<CdKeyCount>

    @PUT("classes/CDKey/{objectId}")
    suspend fun updateCdKey(@Path("objectId") objectId: String, @Body cdkey: RequestBody): ResponseBody

    @GET("classes/_Installation")
    suspend fun queryAppconfigByWhere(@Query("where") where: String? = null): BmobQueryResult<Config>

    @PUT("classes/_Installation/{objectId}")
    suspend fun updateAppConfig(@Path("objectId") id: String, @Body config: RequestBody): ResponseBody
}
