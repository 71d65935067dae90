/*
 * Backs a Fragment property with a lazy value from DelegateHolder's delegate factory, forwarding
 * the stored target class, flag, factory function and key class, with MultiCloudState as the state
 * type.
 */
package com.quaravex.prinevex.feature.configure.multi

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import unnamed.DelegateHolder
import unnamed.MultiCloudState
import unnamed.PropertyDelegate

class MultiCloudFragmentDelegate(
    @JvmField val targetClass: KClass<*>,
    @JvmField val flag: Boolean,
    @JvmField val factory: (Any?) -> Any?,
    @JvmField val keyClass: KClass<*>
): PropertyDelegate<Fragment, Any>() {
    /**
     * Each read calls createLazyDelegate anew; the key is passed as a lambda, so it is evaluated
     * only when invoked.
     */
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): Lazy<Any> =
        DelegateHolder.delegateFactory().createLazyDelegate(
            thisRef,
            property,
            targetClass,
            // The delegate key is the Java class name.
            { keyClass.java.name },
            MultiCloudState::class,
            flag,
            factory
        )
}
