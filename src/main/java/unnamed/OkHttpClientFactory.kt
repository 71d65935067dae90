/*
 * Koin definition function that wraps the scope's unqualified OkHttpClient in a WebDavManager,
 * ignoring definition parameters.
 */
package unnamed

import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

object OkHttpClientFactory : Function2<Scope, ParametersHolder, WebDavManager> {
  override fun invoke(scope: Scope, params: ParametersHolder): WebDavManager {
    return WebDavManager(scope.get<OkHttpClient>())
  }
}
