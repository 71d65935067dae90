/*
 * Koin factory that returns a new UploadRepo on every call, using neither the scope nor the
 * parameters.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters

object UploadRepoDefinition : Function2<RequestContext2, DefinitionParameters, UploadRepo> {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): UploadRepo {
    return UploadRepo()
  }
}
