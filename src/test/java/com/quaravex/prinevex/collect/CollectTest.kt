/*
 * Exercises CollectApi against the local host server under Robolectric. The first test signs up
 * through BmobUserRepository, adds a folder and an image, and reads both back as raw rows with the
 * same OkHttpClient and session token. It then forges the token so the next call gets a 122 state
 * that ends the session. The second test aims a copy of the Bmob Retrofit at a throwaway
 * HttpServer that answers 502 with HTML, and both calls must report failure rather than throw.
 * stopKoin in tearDown clears GlobalContext between tests.
 */
package com.quaravex.prinevex.collect

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.Collect
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.persistence.UserRegistry
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.net.InetSocketAddress
import unnamed.BmobUserRepository
import unnamed.CollectApi
import unnamed.SessionGuard

/** The collections' Bmob calls (CollectApi) for a logged-in user, and the logout on Bmob's 122. */
@RunWith(RobolectricTestRunner::class)
class CollectTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Resolves classes/<table> against the bmob Retrofit's base URL and sends the current session
     * token. The results array becomes a list of JSONObject, so an empty table gives an empty
     * list, while a missing body or results key throws.
     */
    private fun rows(table: String): List<JSONObject> {
        val url = GlobalContext.get().get<Retrofit>(named("retrofit_bmob")).baseUrl().resolve("classes/$table")!!
        val body = GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).header("X-Bmob-Session-Token", UserRegistry.sessionToken).build()).execute().body!!.string()
        val results = JSONObject(body).getJSONArray("results")
        return (0 until results.length()).map { results.getJSONObject(it) }
    }

    @Test
    fun aFolderAndAnImageAreStoredForTheUserAndAnExpiredSessionLogsOut() = runBlocking {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // The rows below are matched on UserRegistry.objectId and fetched with its sessionToken,
        // both of which must come from this sign-up.
        GlobalContext.get().get<BmobUserRepository>().signUp(IHUser("collector@mail.example", "secret1", "collector@mail.example"))
        val api = GlobalContext.get().get<CollectApi>()

        assertTrue(api.addCollectDir(CollectDir(name = "trip")).second.isSuccess)
        assertTrue(api.addCollect(Collect("img-1", url = "http://127.0.0.1:9/a.png", fileName = "a.png", dirName = "trip")).second.isSuccess)
        assertTrue(rows("CollectDir").any { it.getString("name") == "trip" && it.getString("userId") == UserRegistry.objectId })
        assertTrue(rows("Collect").any { it.getString("url") == "http://127.0.0.1:9/a.png" && it.getString("dirName") == "trip" })

        // With a token the server does not know, the call is expected to come back as code 122
        // with the login-expired message. Once the looper runs the posted work, the session is
        // gone and the username is blank.
        UserRegistry.sessionToken = "expired-session"
        val state = api.addCollect(Collect("img-2", url = "http://127.0.0.1:9/b.png")).second
        assertEquals(122, state.code)
        assertEquals("登录已过期，请重新登录", state.msg)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SessionGuard.hasSession())
        assertEquals("", UserRegistry.username)
    }

    @Test
    fun aGatewayErrorPageGivesAnErrorStateInsteadOfAnException() = runBlocking {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // Port 0 lets the OS choose a free port. Every path answers 502 with an HTML body instead
        // of JSON.
        val gateway = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        gateway.createContext("/") { ex -> ex.sendResponseHeaders(502, 0); ex.responseBody.use { it.write("<html>502 Bad Gateway</html>".toByteArray()) } }
        gateway.start()
        val bmob = GlobalContext.get().get<Retrofit>(named("retrofit_bmob"))
        // Only the base URL changes; newBuilder keeps the Bmob Retrofit's client and converters.
        val api = CollectApi(bmob.newBuilder().baseUrl("http://127.0.0.1:${gateway.address.port}/").build())
        try {
            assertFalse(api.addCollectDir(CollectDir(name = "trip")).second.isSuccess)
            assertFalse(api.addCollect(Collect("img-1", url = "http://127.0.0.1:9/a.png")).second.isSuccess)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            gateway.stop(0)
        }
    }
}
