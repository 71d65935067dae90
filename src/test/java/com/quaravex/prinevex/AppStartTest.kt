package com.quaravex.prinevex

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.feature.main.MainActivity
import org.robolectric.Robolectric
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import java.util.concurrent.Executors
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startUpRunsFromIHApp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // AppInitializer: Koin holds the application context, the stored night mode is applied.
        assertEquals(app, GlobalContext.get().get<android.content.Context>())
        // The app's Koin module serves the HTTP stack the repositories ask for.
        val koin = GlobalContext.get()
        assertNotNull(koin.get<OkHttpClient>())
        assertNotNull(koin.get<Moshi>())
        for (name in listOf("bmob", "github", "gitee", "rruu", "payjs", "googlepay"))
            assertNotNull(koin.get<Retrofit>(named("retrofit_$name")))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // EarlyInitializer: uncaught exceptions go to the crash screen.
        assertNotNull(Thread.getDefaultUncaughtExceptionHandler())
        assertTrue(app is IHApp)
        // SdkInitializer (on the app scope): the Telegra.ph host is seeded into the cloud database.
        val seeded = Executors.newSingleThreadExecutor().submit<List<String>> {
            val deadline = System.currentTimeMillis() + 10_000
            while (DB_CLOUD.diyCloudDao().getList().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            DB_CLOUD.diyCloudDao().getList().map { it.host }
        }.get()
        assertEquals(listOf("https://telegra.ph/upload"), seeded)
        // MainActivity resumes with its NavController on the start destination.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertEquals(R.id.mainFragment, MainActivity.navController(activity).currentDestination?.id)
    }
}
