/*
 * Reads the config once from configModule and builds two collaborators that share it.
 * configTracker wraps it, and tracker gets it along with callback state, the HTTP client, the
 * storage module's store, config's logger and the background task service.
 */
package unnamed

import com.bugsnag.android.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_3

internal class ErrorReportHandler(
    configModule: ServiceProvider,
    storageModule: StorageModule,
    client: HttpClient,
    bgTaskService: BackgroundTaskService,
    callbackState: CallbackState
) : ContextBase() {

    /**
     * Both public fields below are built from this one instance when the class is constructed.
     */
    private val config = configModule.config

    val configTracker = ConfigTracker(config)

    val tracker = wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_3(
        config,
        callbackState,
        client,
        storageModule.store,
        config.logger,
        bgTaskService
    )
}
