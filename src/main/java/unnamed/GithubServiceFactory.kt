/*
 * Koin definition function that builds a BranchShaRepository from two inputs: the Retrofit bound
 * as "retrofit_github" in the scope, and a GithubConfiguration the caller must pass as a
 * definition parameter.
 */
package unnamed

import com.quaravex.prinevex.persistence.GithubConfiguration
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named
import org.koin.ext.getFullName

object GithubServiceFactory : Function2<Scope, ParametersHolder, BranchShaRepository> {
  override fun invoke(scope: Scope, params: ParametersHolder): BranchShaRepository {
    // This lookup runs before the parameter check, so a missing binding fails first.
    val getRetrofit = scope.get<RetrofitClient>(named("retrofit_github"))
    // The configuration must be passed as a definition parameter
    val getGithubConfiguration = params.getOrNull<GithubConfiguration>(GithubConfiguration::class)
      ?: throw DefinitionParameterException(
        "No value found for type '" + GithubConfiguration::class.getFullName() + "'"
      )
    // Both arguments are non-null here because the missing-parameter case has already thrown.
    return BranchShaRepository(getRetrofit, getGithubConfiguration)
  }
}
