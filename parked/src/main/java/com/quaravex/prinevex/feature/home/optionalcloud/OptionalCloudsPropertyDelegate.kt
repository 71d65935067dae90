/*
 * Serves a Fragment property as a delegate: each read passes the fragment, the property and the
 * constructor arguments to the factory's createLazy, typed to OptionalCloudsSettingState.
 */
package com.quaravex.prinevex.feature.home.optionalcloud

import androidx.fragment.app.Fragment
import unnamed.OptionalCloudsSettingState
import unnamed.KProperty
import unnamed.PropertyDelegate
import unnamed.DelegateHolder
import unnamed.ValueCheck
import unnamed.Transformer2

class OptionalCloudsPropertyDelegate(
    private val valueCheck: ValueCheck,
    private val flag: Boolean,
    private val transformer: Transformer2,
    private val valueCheck1: ValueCheck,
) : PropertyDelegate<Fragment>() {

    /**
     * valueCheck reaches the factory only through a new OptionalCloudsNameAction built on each
     * call, while valueCheck1 is passed as is.
     */
    override operator fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ) = DelegateHolder.factory().createLazy(
        thisRef,
        property,
        valueCheck1,
        OptionalCloudsNameAction(valueCheck),
        OptionalCloudsSettingState::class,
        flag,
        transformer
    )
}
