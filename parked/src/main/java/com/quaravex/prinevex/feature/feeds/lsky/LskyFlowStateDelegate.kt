/*
 * Supplies a Fragment property delegate whose getValue returns a Lazy<T> from the shared
 * DelegateHolder's viewModelLazy, with LskyFlowState as the model class. The four constructor
 * arguments are stored unchanged and passed on each call, together with the fragment and property
 * being read.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import unnamed.ClassMapper
import unnamed.DelegateHolder
import unnamed.LskyFlowState
import unnamed.PropertyDelegate
import unnamed.Transformer2
import unnamed.ValueCheck

/**
 * Delegate provider that lazily creates a fragment's view model, keyed by its class name.
 */
class LskyFlowStateDelegate<T> constructor(
    private val viewModelClass: ValueCheck,
    private val storeProducer: Boolean,
    private val storeFactory: Transformer2,
    private val factoryProducer: ValueCheck
) : PropertyDelegate<Fragment, Lazy<T>>() {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Lazy<T> {
        // The key goes in as a lambda that returns the Java class name of factoryProducer, so that
        // name is computed only when viewModelLazy invokes it.
        return DelegateHolder.holder().viewModelLazy<Fragment, T>(
            thisRef,
            property,
            viewModelClass,
            { ClassMapper.toJavaClass(factoryProducer).name },
            LskyFlowState::class,
            storeProducer,
            storeFactory
        )
    }
}
