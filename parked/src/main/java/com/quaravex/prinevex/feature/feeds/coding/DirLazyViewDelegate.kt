/*
 * Supplies a LazyView for a fragment property through the LazyViewSupport factory, passing
 * DirResult as the result class.
 */
package com.quaravex.prinevex.feature.feeds.coding

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import unnamed.DirResult
import unnamed.LazyView
import unnamed.LazyViewDelegate
import unnamed.LazyViewSupport

class DirLazyViewDelegate(
    private val viewModelClass: KClass<*>,
    private val flag: Boolean,
    private val callback: (Any?) -> Any?,
    private val fragment: FlowCodingDirFragment
) : LazyViewDelegate<Fragment>() {

    /**
     * Calls the factory on every read; the string lambda reads the fragment's arguments only when
     * invoked, so an id of 7 and a dirName of src give "7_src".
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): LazyView {
        return LazyViewSupport.factory.create(
            thisRef,
            property,
            viewModelClass,
            { "${fragment.argOf().id}_${fragment.argOf().dirName}" },
            DirResult::class,
            flag,
            callback
        )
    }
}
