/*
 * Binds a Fragment property to a Lazy obtained from the shared delegate factory, passing along the
 * stored transformers, flag and value check, with KeyListViewModel.ListState as the target class.
 */
package com.quaravex.prinevex.feature.debug

import androidx.fragment.app.Fragment
import unnamed.DelegateHolder
import unnamed.KProperty
import unnamed.KeyListViewModel
import unnamed.Lazy
import unnamed.PropertyDelegate
import unnamed.Reflection
import unnamed.Transformer2
import unnamed.ValueCheck

/** Provides a lazy delegate for a fragment property, tied to the cdkey list state. */
class `DebugCdkeysPage$2`(
    @JvmField val firstTransformer: Transformer2,
    @JvmField val flag: Boolean,
    @JvmField val valueCheck: ValueCheck,
    @JvmField val secondTransformer: Transformer2
) : PropertyDelegate<Fragment>() {

    /**
     * Each call asks the factory for a new Lazy, and the value check reaches the factory only
     * wrapped in `DebugCdkeysPage$2$1`, never directly.
     */
    override fun provideDelegate(thisRef: Fragment, property: KProperty): Lazy =
        DelegateHolder.getDelegateFactory()
            .createLazy(
                thisRef,
                property,
                firstTransformer,
                `DebugCdkeysPage$2$1`(valueCheck),
                Reflection.classOf(KeyListViewModel.ListState::class.java),
                flag,
                secondTransformer
            )
}
