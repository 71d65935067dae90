package unnamed

import com.quaravex.prinevex.persistence.UCloudConfiguration
import org.koin.core.error.DefinitionParameterException

object UCloudServiceDefinition : (RequestContext2, DefinitionParameters) -> UcloudRepository {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): UcloudRepository {
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, Qualifiers.named("retrofit_bmob"), null)

    // Callers must pass a UCloudConfiguration when resolving; if none is passed, resolution fails
    // with DefinitionParameterException naming the type.
    val configuration: UCloudConfiguration = parameters.getOrNull(UCloudConfiguration::class) ?: throw DefinitionParameterException(
      "No value found for type '${ClassNames.nameOf(UCloudConfiguration::class)}'"
    )

    return UcloudRepository(retrofitClient, configuration)
  }
}
