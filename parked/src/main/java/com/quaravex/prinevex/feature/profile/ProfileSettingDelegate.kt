/*
 * Property delegate: each getValue call returns the Lazy<SettingsState> produced by
 * DelegateHolder's provide, which receives the fragment, property, first wrapper, flag and
 * transform.
 */
package com.quaravex.prinevex.feature.profile

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import unnamed.DelegateHolder
import unnamed.FragmentWrapper
import unnamed.PropertyDelegate
import unnamed.SettingsState

class ProfileSettingDelegate(
    private val wrapper: FragmentWrapper,
    private val flag: Boolean,
    private val transform: (Any?, String) -> Unit,
    private val wrapper2: FragmentWrapper
) : PropertyDelegate() {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Lazy<SettingsState> {
        // The name supplier wraps wrapper2 rather than wrapper, so its string is the resolved
        // class name of the second wrapper.
        return DelegateHolder.create().provide(
            thisRef,
            property,
            wrapper,
            ProfileNameLambda(wrapper2),
            SettingsState::class,
            flag,
            transform
        )
    }
}
