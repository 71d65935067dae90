package unnamed

import android.os.Handler
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient

// Registers one singleton definition per provided type; the retrofit clients are told apart by their qualifiers.
class ApiClientInitializer : (RouteContext) -> Unit {
    override fun invoke(gl: RouteContext) {
        val scopes = ScopeTable.Companion
        // Every definition in this module uses the singleton kind, so each type or qualifier
        // resolves to one shared instance.
        val kind = PipelineFactory.Singleton

        // A null qualifier makes this the only unqualified Handler definition; the other
        // unqualified types follow the same rule.
        val handlerFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), Handler::class, null, HandlerDefinition, kind, emptyList()))
        gl.register(handlerFactory)
        // Eager registration happens only when the module is flagged to create at start; otherwise
        // the singleton is built on first lookup.
        if (gl.isCreatedAtStart()) {
            gl.registerEager(handlerFactory)
        }
        // The binding's result is discarded; each block follows the same order of register,
        // optional eager register, then bind.
        DefinitionBinding(gl, handlerFactory)

        val httpClientFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), OkHttpClient::class, null, HttpClientDefinition, kind, emptyList()))
        gl.register(httpClientFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(httpClientFactory)
        }
        DefinitionBinding(gl, httpClientFactory)

        val apiServiceFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), ApiService::class, null, ApiServiceDefinition, kind, emptyList()))
        gl.register(apiServiceFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(apiServiceFactory)
        }
        DefinitionBinding(gl, apiServiceFactory)

        val moshiFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), Moshi::class, null, MoshiDefinition, kind, emptyList()))
        gl.register(moshiFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(moshiFactory)
        }
        DefinitionBinding(gl, moshiFactory)

        val apiService2Factory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), Services.ApiService2::class, null, ApiService2Definition, kind, emptyList()))
        gl.register(apiService2Factory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(apiService2Factory)
        }
        DefinitionBinding(gl, apiService2Factory)

        // The six RetrofitClient definitions share one type and differ only by qualifier, so each
        // qualifier string here must stay distinct.
        val bmobQualifier = KeyFactory.create("retrofit_bmob")
        val bmobFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), RetrofitClient::class, bmobQualifier, BmobClientDefinition, kind, emptyList()))
        gl.register(bmobFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(bmobFactory)
        }
        DefinitionBinding(gl, bmobFactory)

        val githubQualifier = KeyFactory.create("retrofit_github")
        val githubFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), RetrofitClient::class, githubQualifier, GithubClientDefinition, kind, emptyList()))
        gl.register(githubFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(githubFactory)
        }
        DefinitionBinding(gl, githubFactory)

        val giteeQualifier = KeyFactory.create("retrofit_gitee")
        val giteeFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), RetrofitClient::class, giteeQualifier, GiteeClientDefinition, kind, emptyList()))
        gl.register(giteeFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(giteeFactory)
        }
        DefinitionBinding(gl, giteeFactory)

        val rruuQualifier = KeyFactory.create("retrofit_rruu")
        val rruuFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), RetrofitClient::class, rruuQualifier, RruuClientDefinition, kind, emptyList()))
        gl.register(rruuFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(rruuFactory)
        }
        DefinitionBinding(gl, rruuFactory)

        val payjsQualifier = KeyFactory.create("retrofit_payjs")
        val payjsFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), RetrofitClient::class, payjsQualifier, PayjsClientDefinition, kind, emptyList()))
        gl.register(payjsFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(payjsFactory)
        }
        DefinitionBinding(gl, payjsFactory)

        val googlePayQualifier = KeyFactory.create("retrofit_googlepay")
        val googlePayFactory = CallAdapterWrapper(PipelineNode(scopes.rootQualifier(), RetrofitClient::class, googlePayQualifier, GooglePayClientDefinition, kind, emptyList()))
        gl.register(googlePayFactory)
        if (gl.isCreatedAtStart()) {
            gl.registerEager(googlePayFactory)
        }
        DefinitionBinding(gl, googlePayFactory)
    }

    companion object {
        /**
         * Shared instance, so the module is passed around as a single function value.
         */
        val instance = ApiClientInitializer()
    }
}
