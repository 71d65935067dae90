package unnamed

import com.quaravex.prinevex.persistence.HelloConfiguration
import org.koin.core.error.DefinitionParameterException

object HelloServiceDefinition : (RequestContext2, DefinitionParameters) -> HelloRepository {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): HelloRepository {
    val retrofitClient: RetrofitClient = context.get(RetrofitClient::class, Qualifiers.named("retrofit_bmob"), null)

    // A HelloConfiguration must be passed at resolution; otherwise this throws
    // DefinitionParameterException naming the missing type.
    val configuration: HelloConfiguration = parameters.getOrNull(HelloConfiguration::class) ?: throw DefinitionParameterException(
      "No value found for type '${ClassNames.nameOf(HelloConfiguration::class)}'"
    )

    return HelloRepository(retrofitClient, configuration)
  }
}
