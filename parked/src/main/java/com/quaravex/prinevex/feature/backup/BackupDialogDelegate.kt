/*
 * Acts as a Fragment property delegate that forwards each read to the object returned by
 * DelegateHolder.get(), and returns the Lazy that this call produces.
 */
package com.quaravex.prinevex.feature.backup

import androidx.fragment.app.Fragment
import unnamed.BackupState
import unnamed.DelegateHolder
import unnamed.PropertyDelegate
import unnamed.Transformer2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class BackupDialogDelegate(
    val checker: KClass<*>,
    val enabled: Boolean,
    val transformer: Transformer2,
    val fallback: KClass<*>,
) : PropertyDelegate<Fragment>() {
    /**
     * checker reaches the call only through BackupDialogNameProvider, which yields its JVM name.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Lazy<*> = DelegateHolder.get().delegate(
        thisRef,
        property,
        fallback,
        BackupDialogNameProvider(checker),
        BackupState::class,
        enabled,
        transformer,
    )

}
