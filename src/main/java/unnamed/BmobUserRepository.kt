package unnamed

import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.BmobQueryResult
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.Webdav
import com.quaravex.prinevex.persistence.UserRegistry
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit as RetrofitClient
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's account on Bmob's REST API (retrofit_bmob): sign-up, log-in, user lookup, password reset,
 * email verification, update, fetch and delete of the user, and the user's WebDAV record. Every call
 * answers (body, State); a Bmob error body {"code":101,"error":"..."} becomes State.error(code, error).
 * A successful log-in or sign-up keeps the user and its session token in UserRegistry.
 */
class BmobUserRepository(retrofit: RetrofitClient) {

    interface UserApi {
        @POST("users")
        suspend fun signUp(@Body body: Map<String, String>): Response<IHUser>

        @GET("login")
        suspend fun login(@Query("username") username: String, @Query("password") password: String): Response<IHUser>

        @GET("users")
        suspend fun searchUsers(@Query("where") where: String): Response<BmobQueryResult<IHUser>>

        @POST("requestPasswordReset")
        suspend fun requestPasswordReset(@Body body: Map<String, String>): Response<ResponseBody>

        @POST("requestEmailVerify")
        suspend fun requestEmailVerify(@Body body: Map<String, String>): Response<ResponseBody>

        @PUT("users/{objectId}")
        suspend fun updateUser(@Header("X-Bmob-Session-Token") sessionToken: String, @Path("objectId") objectId: String, @Body body: Map<String, String>): Response<ResponseBody>

        @GET("users/{objectId}")
        suspend fun fetchUser(@Path("objectId") objectId: String): Response<IHUser>

        @DELETE("users/{objectId}")
        suspend fun deleteUser(@Header("X-Bmob-Session-Token") sessionToken: String, @Path("objectId") objectId: String): Response<ResponseBody>

        @GET("classes/Webdav")
        suspend fun queryWebdav(@Query("where") where: String): Response<BmobQueryResult<Webdav>>

        @POST("classes/Webdav")
        suspend fun createWebdav(@Body webdav: Webdav): Response<ResponseBody>

        @PUT("classes/Webdav/{objectId}")
        suspend fun updateWebdav(@Path("objectId") objectId: String, @Body webdav: Webdav): Response<ResponseBody>
    }

    private val api = retrofit.create(UserApi::class.java)
    private val errorAdapter = Moshi.Builder().build().adapter(BmobErrorBody::class.java)
    private val logger = TaggedLogger("BmobUserRepository")

    /** Logs in with the user's username and password. */
    suspend fun login(user: IHUser): Pair<IHUser?, State> = loginWithPassword(user.username, user.password)

    suspend fun loginWithPassword(username: String, password: String): Pair<IHUser?, State> {
        val (user, state) = call { api.login(username, password) }
        if (user != null) UserRegistry.update(user.withPassword(password))
        return user to state
    }

    /** Users whose username is [userName]: empty when nobody has signed up with it. */
    suspend fun searchUsers(userName: String): Pair<List<IHUser>?, State> {
        val (result, state) = call { api.searchUsers(where("username", userName)) }
        return result?.results to state
    }

    /** Signs up with the user's username, password and email; Bmob answers with a session token, so the user is logged in. */
    suspend fun signUp(user: IHUser): Pair<IHUser?, State> {
        val (created, state) = call { api.signUp(mapOf("username" to user.username, "password" to user.password, "email" to user.email)) }
        if (created == null) return null to state
        val signedUp = IHUser(username = user.username, password = user.password, email = user.email, objectId = created.objectId,
            createdAt = created.createdAt, updatedAt = created.createdAt, sessionToken = created.sessionToken)
        UserRegistry.update(signedUp)
        return signedUp to state
    }

    /** Asks Bmob to mail a password-reset link to [email]. */
    suspend fun resetPwd(email: String = UserRegistry.email): Pair<ResponseBody?, State> =
        call { api.requestPasswordReset(mapOf("email" to email)) }

    /** Asks Bmob to mail a verification link to [email]. */
    suspend fun sendEmail(email: String = UserRegistry.email): Pair<ResponseBody?, State> =
        call { api.requestEmailVerify(mapOf("email" to email)) }

    /** Changes the logged-in user's fields (e.g. username) under its session token. */
    suspend fun updateUser(fields: Map<String, String>, objectId: String = UserRegistry.objectId): Pair<ResponseBody?, State> =
        call { api.updateUser(UserRegistry.sessionToken, objectId, fields) }

    suspend fun fetchUser(objectId: String = UserRegistry.objectId): Pair<IHUser?, State> = call { api.fetchUser(objectId) }

    /** Deletes the logged-in user's account; the local session is cleared when it succeeds. */
    suspend fun deleteUser(objectId: String = UserRegistry.objectId): Pair<ResponseBody?, State> {
        val result = call { api.deleteUser(UserRegistry.sessionToken, objectId) }
        if (result.second.isSuccess) UserRegistry.reset()
        return result
    }

    suspend fun queryWebdav(username: String): Pair<BmobQueryResult<Webdav>?, State> = call { api.queryWebdav(where("userName", username)) }

    suspend fun updateUserLoginDevice(objectId: String, webdav: Webdav): Pair<ResponseBody?, State> = call { api.updateWebdav(objectId, webdav) }

    suspend fun updateUserLoginDevice(webdav: Webdav): Pair<ResponseBody?, State> = call { api.createWebdav(webdav) }

    private fun where(field: String, value: String) = org.json.JSONObject().put(field, value).toString()

    private fun IHUser.withPassword(password: String) = IHUser(username, password, email, deviceId, primeType, expirationDate,
        loginDevices, primeActive, objectId, emailVerified, createdAt, updatedAt, sessionToken)

    private suspend fun <T> call(block: suspend () -> Response<T>): Pair<T?, State> = try {
        val response = block()
        if (response.isSuccessful) {
            response.body() to State.ok()
        } else {
            val error = runCatching { errorAdapter.fromJson(response.errorBody()!!.string()) }.getOrNull()
            null to State.error(error?.code ?: response.code(), error?.error ?: response.message())
        }
    } catch (e: Exception) {
        logger.error(e)
        null to State.error(e)
    }
}
