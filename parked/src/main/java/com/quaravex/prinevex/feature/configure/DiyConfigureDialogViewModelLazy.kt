/*
 * Defers fetching an instance of the imported class until invoked, asking the container tied to
 * the component callbacks with the optional qualifier and parameters.
 */
package com.quaravex.prinevex.feature.configure

import android.content.ComponentCallbacks
import com.squareup.moshi.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm
import unnamed.ComponentContainers
import unnamed.DefinitionQualifier

class DiyConfigureDialogViewModelLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DefinitionQualifier?,
    private val parameters: (() -> Any?)?
) : () -> Any? {
    /**
     * Nothing is cached here, so each invocation repeats the container lookup.
     */
    override fun invoke(): Any? {
        // Resolves the instance from the container bound to the component
        return ComponentContainers.containerOf(callbacks)
            .get(wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm::class, qualifier, parameters)
    }

}
