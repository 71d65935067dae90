/*
 * Builds a fresh AppConfig on each call by converting HelloConfiguration's current configuration.
 */
package unnamed

import com.quaravex.prinevex.persistence.HelloConfiguration

object CurrentConfigProvider : Function0<AppConfig> {
    override operator fun invoke(): AppConfig {
        return ConfigConverter.convert(HelloConfiguration.currentConfig)
    }
}
