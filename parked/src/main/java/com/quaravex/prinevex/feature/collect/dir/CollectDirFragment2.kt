/*
 * Supplies a property delegate for a Fragment: provideDelegate passes the constructor values, with
 * fallback wrapped in a CollectDirFragment2Action, plus the CollectDirState class, to
 * DelegateHolder.lazyFragment().lazyFor and returns its LazyHolder.
 */
package com.quaravex.prinevex.feature.collect.dir

import androidx.fragment.app.Fragment
import unnamed.CollectDirState
import unnamed.DelegateHolder
import unnamed.LazyHolder
import unnamed.PropertyDelegate
import unnamed.PropertyInfo
import unnamed.ReflectionHelper
import unnamed.Transformer2
import unnamed.ValueCheck

class CollectDirFragment2(
    @JvmField val check: ValueCheck,
    @JvmField val enabled: Boolean,
    @JvmField val transformer: Transformer2,
    @JvmField val fallback: ValueCheck,
) :    PropertyDelegate<Fragment>() {
    override fun provideDelegate(
        thisRef: Fragment,
        property: PropertyInfo,
    ): LazyHolder {
        // The arguments go in a fixed order (fragment, property, check, action, state class,
        // enabled, transformer), and fallback reaches lazyFor only through the action.
        return DelegateHolder.lazyFragment().lazyFor(
            thisRef, property, check,
            CollectDirFragment2Action(
                fallback
            ), ReflectionHelper.classOf(CollectDirState::class.java), enabled, transformer
        )
    }
}
