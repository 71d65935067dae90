/*
 * Acts as a Koin definition function that builds a HostService from the OkHttpClient and
 * HostConfig that the calling scope resolves.
 */
package app.imagehost.data.source.di

import app.imagehost.data.source.remote.HostService
import app.settings.data.HostConfig
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HostServiceProvider : (Scope, DefinitionParameters) -> HostService {
    /**
     * Each call constructs a new HostService, and the passed parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HostService = HostService(
        scope.get(OkHttpClient::class),
        scope.get(HostConfig::class)
    )
}
