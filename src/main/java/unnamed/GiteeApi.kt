package unnamed

import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

// Written from its callers (GiteeRepository): Gitee's API v5 on "retrofit_gitee" (https://gitee.com/api/).
interface GiteeApi {
    /** The contents of the file at [url] on [branch]. */
    @GET
    suspend fun checkFile(@Url url: HttpUrl?, @Query("ref") branch: String, @Query("access_token") token: String): ResponseBody

    @GET("v5/repos/{owner}/{repo}/branches/{branch}")
    fun branch(@Path("owner") owner: String, @Path("repo") repo: String, @Path("branch") branch: String, @Query("access_token") token: String): Call<ResponseBody>

    @GET("v5/repos/{owner}/{repo}/git/trees/{sha}")
    fun tree(@Path("owner") owner: String, @Path("repo") repo: String, @Path("sha") sha: String, @Query("access_token") token: String): Call<ResponseBody>

    @DELETE("v5/repos/{owner}/{repo}/contents/{path}")
    fun delete(
        @Path("owner") owner: String, @Path("repo") repo: String, @Path("path", encoded = true) path: String,
        @Query("sha") sha: String, @Query("message") message: String, @Query("branch") branch: String, @Query("access_token") token: String,
    ): Call<ResponseBody>
}
