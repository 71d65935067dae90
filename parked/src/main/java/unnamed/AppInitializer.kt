package unnamed

import android.app.Application
import android.content.Context
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

/**
 * Runs the application start-up initialization.
 */
class AppInitializer {
    fun initialize(application: Application) {
        // Pre-initialization logic

        preInitialize(application)

        // Configure application modules
        AppModules.configure(application)

        // Setup log settings
        LogSetup.begin(
            false,
            ApplicationHolder.instance().let {
                LogSettings(false, it.applicationId(), it.versionName(), it.channel())
            }
        )

        // Build the log format configuration
        val logConfig = LogConfig.create()
            .setDebug(false)
            .setLogLevel(2)
            .setMaxLogLevel(2)
            .setTag("PrineVex")
            .build()

        // Register a log tree that never logs
        object : LogTree(logConfig) {
            // Returns false for every priority and tag, so the installed tree drops all messages
            // whatever levels logConfig sets.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        }.also { LogTreeRegistry.install(it) }

        preInitialize(application)

        // Setup of dark mode based on user preferences
        KMemoryKitty.setDarkMode(AppConfigurationRegistry.getDarkMode())

    }

    /**
     * Registers a callback with TransformRegistry that receives the transform result.
     */
    fun registerTransformer(context: Context) {
        // The lambda captures context, which stays referenced for as long as TransformRegistry
        // holds this callback.
        TransformRegistry.register { result: TransformResult ->
            ResultHandler.handle(
                result, context
            )
            // Runs only after ResultHandler.handle returns; if handle throws, listeners are not
            // notified.
            result.notifyListeners(Transformers.first, Transformers.second)
        }
    }

    fun preInitialize(application: Application) {
    }

    companion object

}
