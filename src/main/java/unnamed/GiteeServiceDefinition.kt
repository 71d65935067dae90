/*
 * Koin factory for a GiteeRepository that pairs a Retrofit instance from the scope with a
 * GiteeConfiguration handed in as a definition parameter.
 */
package unnamed

import com.quaravex.prinevex.persistence.GiteeConfiguration

import org.koin.core.error.DefinitionParameterException
import org.koin.core.qualifier.named
import org.koin.ext.getFullName
import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient

object GiteeServiceDefinition :
    Function2<RequestContext2, DefinitionParameters, GiteeRepository> {
    override fun invoke(context: RequestContext2, parameters: DefinitionParameters): GiteeRepository {
        // The "retrofit_gitee" qualifier picks this Retrofit instance over the others in the
        // graph, such as "retrofit_bmob" and "retrofit_googlepay".
        val giteeRetrofitClient: RetrofitClient = context.get(
            RetrofitClient::class, named("retrofit_gitee"), null
        )
        // A missing GiteeConfiguration parameter throws DefinitionParameterException.
        val configuration = parameters.getOrNull<GiteeConfiguration>(GiteeConfiguration::class)
            ?: throw DefinitionParameterException(
                "No value found for type '" + GiteeConfiguration::class.getFullName() + "'"
            )
        return GiteeRepository(giteeRetrofitClient, configuration)
    }
}
