/*
 * Delegates a Fragment property's value to the shared DelegateHolder factory, so each read returns
 * whatever resolve builds from this instance's constructor values and the SettingsState class
 * reference.
 */
package com.quaravex.prinevex.feature.setting

import androidx.fragment.app.Fragment
import unnamed.Callback
import unnamed.ClassReferences
import unnamed.DelegateHolder
import unnamed.LazyValue
import unnamed.PropertyDelegate
import unnamed.PropertyReference
import unnamed.SettingsState
import unnamed.Transform

/**
 * The constructor values are passed to resolve in a fixed order, wrapper first and wrapper2 last.
 * Swapping the two transforms changes what resolve receives. The callback is passed only inside a
 * new SettingFragment2Inner.
 */
class SettingFragment2(val wrapper: Transform, val enabled: Boolean, val callback: Callback, val wrapper2: Transform) :
    PropertyDelegate<Fragment>() {
    // Resolves the fragment property through the shared delegate factory, using the captured factories.
    override fun getValue(
        thisRef: Fragment,
        property: PropertyReference,
    ): LazyValue = DelegateHolder.delegate().resolve(
        thisRef,
        property,
        wrapper,
        SettingFragment2Inner(callback),
        ClassReferences.of(SettingsState::class.java),
        enabled,
        wrapper2
    )
}
