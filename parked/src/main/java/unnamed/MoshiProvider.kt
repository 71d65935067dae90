package unnamed

import com.squareup.moshi.Moshi

abstract class MoshiProvider : DependencyComponent {

    /**
     * Resolved on first access and cached per instance, so later scope changes go unseen.
     */
    val moshi: Moshi by lazy(DependencyPlatform.defaultLazyMode()) {
        // A scoped component resolves from its own scope, anything else from the root scope
        val resolvingScope = if (this is ScopedComponent) scope else getContainer().scopeRegistry.rootScope
        resolvingScope.get<Moshi>(Moshi::class, null, null)
    }

    companion object
}
