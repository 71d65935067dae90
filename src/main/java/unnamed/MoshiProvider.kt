package unnamed

import com.squareup.moshi.Moshi
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent as DependencyComponent
import org.koin.core.component.KoinScopeComponent as ScopedComponent
import org.koin.mp.KoinPlatformTools as DependencyPlatform

abstract class MoshiProvider : DependencyComponent {

    /**
     * Resolved on first access and cached per instance, so later scope changes go unseen.
     */
    @OptIn(KoinInternalApi::class)
    val moshi: Moshi by lazy(DependencyPlatform.defaultLazyMode()) {
        // A scoped component resolves from its own scope, anything else from the root scope
        val resolvingScope = if (this is ScopedComponent) scope else getKoin().scopeRegistry.rootScope
        resolvingScope.get<Moshi>(Moshi::class, null, null)
    }

    companion object
}
