/*
 * Builds a Retrofit client for the Gitee API from the OkHttpClient and call adapter factory
 * resolved in the given Koin scope, decoding bodies with Moshi.
 */
package unnamed

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters as at0
import org.koin.core.scope.Scope as n31
import retrofit2.CallAdapter as yi
import retrofit2.Retrofit as n11
import retrofit2.converter.moshi.MoshiConverterFactory as od1

object GiteeClientFactory : (n31, at0) -> n11 {


     override fun invoke(scope : n31,parameters :  at0): n11 {
        // The parameters go unused, so every call builds a fresh but equivalent Retrofit.
        return n11
            .Builder()
            .client(scope.get(OkHttpClient::class, null, null))
            .baseUrl("https://gitee.com/api/")
            .addCallAdapterFactory(scope.get(yi.Factory::class, null, null))
            .addConverterFactory(od1.create())
            .build()
    }


}
