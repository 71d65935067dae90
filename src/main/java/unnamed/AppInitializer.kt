package unnamed

import android.app.Application
import android.content.Context
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Runs the application start-up initialization.
 */
class AppInitializer {
    fun initialize(application: Application) {
        // Pre-initialization logic

        preInitialize(application)

        // Configure application modules
        registerTransformer(application)

        // Setup log settings
        LogSetup.begin(
            false,
            ApplicationHolder.instance().let {
                LogSettings(false, it.applicationId(), it.versionName(), it.channel())
            }
        )

        // Build the log format configuration
        val logConfig = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(2)
            .methodOffset(2)
            .tag("PrineVex")
            .build()

        // Register a log tree that never logs
        object : AndroidLogAdapter(logConfig) {
            // Returns false for every priority and tag, so the installed tree drops all messages
            // whatever levels logConfig sets.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        }.also { Logger.addLogAdapter(it) }

        preInitialize(application)

        // Setup of dark mode based on user preferences
        ThemeManager.setDarkMode(AppConfigurationRegistry.darkMode)

    }

    /**
     * Starts Koin with the application context and the app's module.
     */
    fun registerTransformer(context: Context) {
        startKoin {
            androidContext(context)
            modules(ApiClientInitializer.module)
        }
    }

    fun preInitialize(application: Application) {
        com.airbnb.mvrx.Mavericks.initialize(application)
    }

    companion object

}
