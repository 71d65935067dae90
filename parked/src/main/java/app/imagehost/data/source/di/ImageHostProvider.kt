/*
 * Acts as a Koin definition function that builds an ImageHostApi from the OkHttpClient and
 * HostConfig that the calling scope resolves.
 */
package app.imagehost.data.source.di

import app.imagehost.data.source.remote.ImageHostApi
import app.settings.data.HostConfig
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ImageHostProvider : (Scope, DefinitionParameters) -> ImageHostApi {
    /**
     * Each call constructs a new ImageHostApi, and the passed parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageHostApi = ImageHostApi(
        scope.get(OkHttpClient::class),
        scope.get(HostConfig::class)
    )
}
