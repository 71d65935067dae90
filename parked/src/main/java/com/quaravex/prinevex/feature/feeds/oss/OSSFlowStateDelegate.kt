/*
 * A property delegate that gives a Fragment a Lazy OSSFlowState: each getValue asks
 * DelegateHolder.current() for a lazy state built from the fragment, the property, valueCheck,
 * flag and transformer.
 */
package com.quaravex.prinevex.feature.feeds.oss

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import unnamed.DelegateHolder
import unnamed.OSSFlowState
import unnamed.PropertyDelegate
import unnamed.Transformer2

class OSSFlowStateDelegate(
    private val valueCheck: KClass<*>,
    private val flag: Boolean,
    private val transformer: Transformer2,
    private val fallbackCheck: KClass<*>
) : PropertyDelegate<Fragment, Lazy<OSSFlowState>>() {
    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<OSSFlowState> {
        // The class name of fallbackCheck is passed as a lambda rather than as an already
        // evaluated string.
        return DelegateHolder.current().lazyState(
            thisRef,
            property,
            valueCheck,
            { fallbackCheck.java.name },
            OSSFlowState::class,
            flag,
            transformer
        )
    }
}
