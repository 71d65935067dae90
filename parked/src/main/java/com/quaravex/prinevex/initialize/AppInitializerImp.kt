/*
 * Registers the startup tasks: MainTask runs synchronously and SdkTask runs asynchronously.
 */
package com.quaravex.prinevex.initialize

class AppInitializerImp : AppInitializer() {
    init {
        addTask(MainTask(), isAsyncTask = false)
        addTask(
            SdkTask().apply {
                // Refers to MainTask by its class name, marking SdkTask as dependent on it.
                dependsOn(MainTask::class.java.name)
            },
            isAsyncTask = true,
        )
    }
}
