package unnamed

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson as ApiService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Retrofit as RetrofitClient
import retrofit2.converter.moshi.MoshiConverterFactory

// Registers one singleton definition per provided type; the retrofit clients are told apart by their qualifiers.
class ApiClientInitializer : (Module) -> Unit {
    override fun invoke(gl: Module) {
        // Every definition in this module uses the singleton kind, so each type or qualifier
        // resolves to one shared instance.

        // A null qualifier makes this the only unqualified Handler definition; the other
        // unqualified types follow the same rule.
        // Eager registration happens only when the module is flagged to create at start; otherwise
        // the singleton is built on first lookup.
        // The binding's result is discarded; each block follows the same order of register,
        // optional eager register, then bind.
        gl.single<Handler> { Handler(Looper.getMainLooper()) }

        gl.single<OkHttpClient> { OkHttpClient.Builder().addInterceptor(RefererInterceptor()).addInterceptor(SignInterceptor()).build() }

        gl.single<ApiService> { ApiService() }

        gl.single<Moshi> { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

        // Retrofit's own adapters serve Call and suspend methods, so this factory adapts nothing itself.
        gl.single<CallAdapter.Factory> { object : CallAdapter.Factory() {
            override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: RetrofitClient): CallAdapter<*, *>? = null
        } }

        // The six RetrofitClient definitions share one type and differ only by qualifier, so each
        // qualifier string here must stay distinct.
        gl.single(named("retrofit_bmob")) {
            RetrofitClient.Builder().client(get()).baseUrl(BMOB_BASE_URL).addConverterFactory(MoshiConverterFactory.create()).addCallAdapterFactory(get()).build()
        }

        gl.single(definition = RetrofitBmobRepoProvider)

        gl.single(named("retrofit_github"), definition = GithubClientFactory)

        gl.single(named("retrofit_gitee"), definition = GiteeClientFactory)

        gl.single(named("retrofit_rruu"), definition = ImageApiFactory)

        gl.single(named("retrofit_payjs"), definition = PayApiFactory)

        gl.single(named("retrofit_googlepay"), definition = XbtcApiFactory)

        // The upload dispatch's uploaders that take a stored configuration as their parameter.
        gl.factory(definition = GithubServiceFactory)

        gl.factory(definition = DiyCloudClientDefinition)

        gl.factory(definition = UCloudServiceDefinition)

        gl.factory(definition = OkHttpClientFactory)

        // The collections' Bmob calls.
        gl.single(definition = BmobApiFactory)

        // Purchase verification on "retrofit_googlepay".
        gl.single(definition = GooglePayServiceDefinition)

        // Alipay orders through PayJS on "retrofit_payjs".
        gl.single(definition = PayjsApiFactory)
        gl.single(definition = HttpClientProvider)
        // The Lsky feed's repository (list and delete).
        gl.factory(definition = BmobClientFactory)
        // The Gitee feed's repository (list and delete) for a stored configuration.
        gl.factory(definition = GiteeServiceDefinition)
    }

    companion object {
        /**
         * Shared instance, so the module is passed around as a single function value.
         */
        val instance = ApiClientInitializer()

        /** Bmob's REST API. */
        const val BMOB_BASE_URL = "https://api2.bmob.cn/1/"

        val module: Module = module(moduleDeclaration = instance)
    }
}
