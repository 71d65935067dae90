package unnamed

import okhttp3.OkHttpClient

object PayApiFactory : (RequestContext2, DefinitionParameters) -> RetrofitClient { //参数1为作用域,参数2为定义参数
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): RetrofitClient {
        // OkHttpClient and ResponseAdapter.Factory must be resolvable from p1. The trailing slash
        // keeps api/ when relative paths resolve.
        val retrofit = RetrofitClient.Builder()
            .client(p1.find<OkHttpClient>())
            .baseUrl("https://payjs.cn/api/")
            .addConverterFactory(ConverterFactories.create())
            .addAdapterFactory(p1.find<ResponseAdapter.Factory>())
            .build()
        return retrofit
    }
}
