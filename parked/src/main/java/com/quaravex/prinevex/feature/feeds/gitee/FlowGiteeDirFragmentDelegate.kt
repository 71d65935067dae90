/*
 * Supplies a Fragment property delegate: each read asks the shared factory for a delegate built
 * from the holder, edit flag and callback, and keyed to the directory named in the fragment's
 * arguments.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import androidx.fragment.app.Fragment

import unnamed.am0
import unnamed.b20
import unnamed.bm0
import unnamed.dz
import unnamed.md0
import unnamed.of0
import unnamed.yd0

class FlowGiteeDirFragmentDelegate(
    val holder: md0,
    val edit: Boolean,
    val callback: b20,
    val fragment: FlowGiteeDirFragment
) : bm0<Fragment, dz>() {
    override operator fun getValue(thisRef: Fragment, property: yd0<*>): of0<dz> {
        return am0.INSTANCE.delegateFactory().createDelegate(
            thisRef,
            property,
            holder,
            // The key combines the directory's id and sha
            keyRule@{
                // The arguments are read each time the rule runs, not when this delegate is built;
                // id 42 with sha abc gives the key 42_abc.
                return@keyRule "${FlowGiteeDirFragment.argOf(fragment).id}_${FlowGiteeDirFragment.argOf(fragment).sha}"
            },
            dz::class,
            edit,
            callback
        )
    }
}
