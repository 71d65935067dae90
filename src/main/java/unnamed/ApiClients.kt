/*
 * Groups Koin modules; imageClient registers both Retrofit factories as singleton definitions.
 */
package unnamed

import org.koin.dsl.module

//the module definitions,依赖关系
object ApiClients {
    val imageClient = module {
        single(definition = ImageApiFactory)

        single(definition = PayApiFactory)
    }

    val payClient = module {
    }
}
