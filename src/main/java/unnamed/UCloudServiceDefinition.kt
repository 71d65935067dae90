/*
 * Koin definition function that builds a UcloudRepository from two sources. The Retrofit instance
 * is resolved from the scope under the "retrofit_bmob" qualifier, and the UCloudConfiguration is
 * taken from the caller's definition parameters.
 */
package unnamed

import com.quaravex.prinevex.persistence.UCloudConfiguration
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named
import org.koin.ext.getFullName

object UCloudServiceDefinition : (RequestContext2, DefinitionParameters) -> UcloudRepository {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): UcloudRepository {
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, named("retrofit_bmob"), null)

    // The caller must supply a UCloudConfiguration at injection time. If none is present, creation
    // fails with DefinitionParameterException naming the missing type.
    val configuration: UCloudConfiguration = parameters.getOrNull(UCloudConfiguration::class) ?: throw DefinitionParameterException(
      "No value found for type '${UCloudConfiguration::class.getFullName()}'"
    )

    return UcloudRepository(retrofitClient, configuration)
  }
}
