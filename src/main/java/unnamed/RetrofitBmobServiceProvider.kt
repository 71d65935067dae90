/*
 * Koin definition that builds a QiniuUploadRepository from the scope. Its Retrofit client is the
 * "retrofit_bmob" binding, the same one the user repository receives.
 */
package unnamed

import org.koin.core.scope.Scope as RequestContext2
import org.koin.core.parameter.DefinitionParameters
import retrofit2.Retrofit as RetrofitClient
import org.koin.core.qualifier.named

internal object RetrofitBmobServiceProvider : Function2<RequestContext2, DefinitionParameters, QiniuUploadRepository> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): QiniuUploadRepository {
        // Null supplies no parameters to the Retrofit definition.
        val client: RetrofitClient = p1.get(RetrofitClient::class, named("retrofit_bmob"), null)
        return QiniuUploadRepository(client)
    }
}
