/*
 * Resolves a Fragment property by passing the fragment, the property and the constructor settings,
 * tagged with EditTabState, to the default DelegateHolder, and returns the Lazy it gives back.
 */
package com.quaravex.prinevex.feature.edit_tab

import androidx.fragment.app.Fragment
import unnamed.DelegateHolder
import unnamed.EditTabState
import unnamed.PropertyDelegate
import unnamed.ValueFactory
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class EditTabFragmentDelegate(
    val targetClass: KClass<*>,
    val lazy: Boolean,
    val factory: ValueFactory,
    val keyClass: KClass<*>,
) : PropertyDelegate<Fragment>() {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Lazy<*> {
        // Each call fetches DelegateHolder.default() anew, and the key is passed as a lambda that
        // is not yet evaluated.
        return DelegateHolder.default().provide(
            thisRef, property, targetClass,
            // key is the Java class name
            { keyClass.java.name },
            EditTabState::class,
            lazy, factory,
        )
    }
}
