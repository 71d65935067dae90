/*
 * Koin factory that builds a SecurityService from two inputs: the Retrofit instance registered
 * under the "retrofit_bmob" qualifier, looked up in the scope, and a CodingConfiguration that the
 * caller passes as a definition parameter.
 */
package unnamed

import com.quaravex.prinevex.persistence.CodingConfiguration

import org.koin.core.error.DefinitionParameterException
import org.koin.core.qualifier.named
import org.koin.ext.getFullName
import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient

object BmobServiceDefinition : Function2<RequestContext2, DefinitionParameters, SecurityService> {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): SecurityService {
    val bmobRetrofitClient: RetrofitClient = context.get(
      RetrofitClient::class, named("retrofit_bmob"), null
    )
    // Callers must pass a CodingConfiguration when they request the service; without one, creation
    // fails with DefinitionParameterException.
    val configuration = parameters.getOrNull<CodingConfiguration>(CodingConfiguration::class)
      ?: throw DefinitionParameterException(
        "No value found for type '" + CodingConfiguration::class.getFullName() + "'"
      )
    return SecurityService(bmobRetrofitClient, configuration)
  }
}
