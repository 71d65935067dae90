/*
 * Runs app-wide setup when the startup framework calls create: it registers a service
 * configuration bound to the application context, stores that context, sets up caching from
 * default sizes, installs a log adapter, then applies the saved dark-mode setting. All steps run
 * in sequence inside one suspend call.
 */
package com.quaravex.prinevex.initialize

import android.app.Application
import android.content.Context
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.AppLogger
import unnamed.CacheConfig
import unnamed.CacheDefaults
import unnamed.CacheManager
import unnamed.ContextHolder
import unnamed.LogAdapter
import unnamed.LogFormat
import unnamed.ServiceRegistry
import unnamed.ServiceRegistryConfig
import unnamed.StartupContext
import unnamed.StartupOptions
import unnamed.StartupTask
import unnamed.ThemeManager
import unnamed.attach

class MainTask : StartupTask() {
    override suspend fun create(context: StartupContext) {
        val applicationContext = context.applicationContext
        configure(applicationContext)
        ContextHolder.init(applicationContext)
        // Inside CacheDefaults.apply, the size functions are called on CacheDefaults, so the disk,
        // original and thumbnail limits all come from its defaults.
        CacheDefaults.apply {
            CacheManager.init(
                false,
                CacheConfig(
                    false,
                    maxDiskCacheSize(),
                    originalCacheSize(),
                    thumbnailCacheSize()
                ),
            )
        }
        val yvConfig = LogFormat.builder()
            .setDebug(false)
            .setLevel(2)
            .setMaxLines(2)
            .setTag("PrineVex")
            .build()
        // The installed adapter never lets anything through.
        AppLogger.install(object : LogAdapter(yvConfig) {
            override fun isLoggable(priority: Int, tag: String?) = false
        })
        // The cast throws ClassCastException if the startup context supplies a context that is not
        // an Application.
        attachApplication(applicationContext as Application)
        ThemeManager.setDarkMode(AppConfigurationRegistry.getDarkMode())
    }

    fun configure(context: Context) {
        // The lambda binds the config to the given context before starting it with the primary and
        // secondary options.
        ServiceRegistry.register { config: ServiceRegistryConfig ->
            config.attach(context)
            config.start(StartupOptions.PRIMARY, StartupOptions.SECONDARY)
        }
    }

    fun attachApplication(application: Application) {
    }

    companion object
}
