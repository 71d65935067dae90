/*
 * Koin definition function that builds a HelloRepository from two sources. The Retrofit instance
 * comes from the scope under the "retrofit_bmob" qualifier, and the HelloConfiguration comes from
 * the caller's definition parameters.
 */
package unnamed

import com.quaravex.prinevex.persistence.HelloConfiguration
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named
import org.koin.ext.getFullName

object HelloServiceDefinition : (RequestContext2, DefinitionParameters) -> HelloRepository {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): HelloRepository {
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, named("retrofit_bmob"), null)

    // The caller must pass a HelloConfiguration when requesting this definition. Without one,
    // creation fails with DefinitionParameterException naming the missing type, instead of
    // building a repository with no configuration.
    val configuration: HelloConfiguration = parameters.getOrNull(HelloConfiguration::class) ?: throw DefinitionParameterException(
      "No value found for type '${HelloConfiguration::class.getFullName()}'"
    )

    return HelloRepository(retrofitClient, configuration)
  }
}
