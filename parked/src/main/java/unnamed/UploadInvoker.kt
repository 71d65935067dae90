/*
 * Invoking this function resolves an LskyRepository from Koin on every call, using the component's
 * scope or the root scope, so callers can defer the lookup until the repository is actually
 * needed.
 */
package unnamed

import unnamed.LskyRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class UploadInvoker(
    private val task: KoinComponent,
    private val valueProvider: Qualifier?,
    private val function0: ParametersDefinition?
) : () -> LskyRepository {
    override fun invoke(): LskyRepository {
        // Resolve from the component's own scope if it has one, else from the root scope
        val scope: Scope = if (task is KoinScopeComponent) {
            task.scope
        } else task.getKoin().scopeRegistry.rootScope
        // The optional qualifier and parameters definition are forwarded unchanged, so a null
        // qualifier selects the unqualified definition for LskyRepository.
        return scope.get(
            LskyRepository::class,
            valueProvider,
            function0
        )
    }
}
