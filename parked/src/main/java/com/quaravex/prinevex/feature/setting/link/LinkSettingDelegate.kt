/*
 * Turns a fragment property into a Lazy built by DelegateHolder.factory; the constructor values
 * are stored unchanged and forwarded on every provideDelegate call, together with the fragment,
 * the property and SettingState::class.
 */
package com.quaravex.prinevex.feature.setting.link

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import unnamed.DelegateHolder
import unnamed.PropertyDelegate
import unnamed.SettingState

/** Provides a lazy delegate for the fragment property, keyed by the class name. */
class LinkSettingDelegate(
    private val viewModelClass: KClass<*>,
    private val useExisting: Boolean,
    private val provider: (Any?) -> Any?,
    private val keyClass: KClass<*>,
) : PropertyDelegate<Fragment>() {
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<*> {
        // The key lambda is built from keyClass, not viewModelClass, so the key may name a
        // different class than the one passed third.
        return DelegateHolder.factory.createLazy(
            thisRef,
            property,
            viewModelClass,
            LinkSettingNameLambda(keyClass),
            SettingState::class,
            useExisting,
            provider,
        )
    }
}
