/*
 * Koin factory that creates an ImageUploader from the scope's unqualified OkHttpClient and a
 * DiyCloudConfiguration that the caller supplies as a definition parameter.
 */
package unnamed

import com.quaravex.prinevex.persistence.DiyCloudConfiguration

import okhttp3.OkHttpClient

import org.koin.core.error.DefinitionParameterException
import org.koin.ext.getFullName
import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters

object DiyCloudClientDefinition :
	Function2<RequestContext2, DefinitionParameters, ImageUploader> {
	override fun invoke(context: RequestContext2, parameters: DefinitionParameters): ImageUploader {
		val okHttpClient: OkHttpClient = context.get(
			OkHttpClient::class, null, null
		)
		// Without a DiyCloudConfiguration among the parameters, the lookup yields null and
		// DefinitionParameterException is thrown with the type's full name, so no uploader is
		// built.
		val configuration = parameters.getOrNull<DiyCloudConfiguration>(DiyCloudConfiguration::class)
			?: throw DefinitionParameterException(
				"No value found for type '" + DiyCloudConfiguration::class.getFullName() + "'"
			)
		return ImageUploader(okHttpClient, configuration)
	}
}
