/*
 * Builds a Retrofit client when Koin resolves it, taking the OkHttpClient and call adapter factory
 * from the requesting scope and adding a Moshi JSON converter.
 */
package unnamed

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as RequestContext2
import retrofit2.CallAdapter as ResponseAdapter
import retrofit2.Retrofit as RetrofitClient
import retrofit2.converter.moshi.MoshiConverterFactory as ConverterFactories

object ImageApiFactory : (RequestContext2, DefinitionParameters) -> RetrofitClient { //参数1为作用域,参数2为定义参数
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): RetrofitClient {
        // Both get calls look up p1, so Koin must already define an OkHttpClient and a call
        // adapter factory, or resolution fails.
        val retrofit = RetrofitClient.Builder()
            .client(p1.get<OkHttpClient>())
            .baseUrl("https://img.rruu.net/api/")
            .addConverterFactory(ConverterFactories.create())
            .addCallAdapterFactory(p1.get<ResponseAdapter.Factory>())
            .build()
        return retrofit
    }
}
