/*
 * Supplies a Fragment's view model as a Lazy through a bm0 delegate. The override receives the
 * owning fragment and the property, gets a factory from am0 and passes it the view model class, a
 * lambda for the id, ModelListState as the state class, the shared flag and the model callback.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import unnamed.ModelListState
import unnamed.am0
import unnamed.bm0

/**
 * viewModelClass, isShared and modelCallback are not read here; they pass unchanged into the
 * factory call.
 */
class FlowGiteeViewModelDelegate(
    private val viewModelClass: KClass<Any>,
    private val isShared: Boolean,
    private val modelCallback: (Any?) -> Any,
    private val fragment: FlowGiteeFragment
) : bm0<Fragment, Any>() {
    
    /**
     * The id lambda reads the constructor's fragment, not thisRef, and reads it only when the
     * factory invokes it. The Lazy the factory returns is passed back unchanged.
     */
    override fun wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(thisRef: Fragment, property: KProperty<*>): Lazy<Any> {
        val factory = am0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()
        // The state class is always ModelListState, whatever viewModelClass is.
        val stateClass = ModelListState::class
        // the view model is keyed by the id of the fragment's argument
        return factory.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
            thisRef, property, viewModelClass, { FlowGiteeFragment.getArgOf(fragment).id }, stateClass, isShared, modelCallback
        )
    }
}
