/*
 * A delegate provider for fragment properties: provideDelegate hands the property, its owner and
 * the constructor settings to the view provider's lazyView, and returns the LazyView that backs
 * the property.
 */
package com.quaravex.prinevex.feature.feeds.coding

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import unnamed.DelegateProvider
import unnamed.ImageListModel
import unnamed.LazyView
import unnamed.ViewBindings

// Provides the fragment's lazy view, keyed by the id resolved from the fragment's argument.
class LazyViewDelegate(private val modelClass: KClass<*>,
    private val flag: Boolean,
    private val callback: Function1<*, *>,
    private val fragment: FlowCodingFragment) :
DelegateProvider<Fragment>() {
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): LazyView {
        // ImageListModel::class is fixed here, while modelClass comes from the caller.
        return ViewBindings.viewProvider().lazyView(thisRef, property, modelClass,
            { FlowCodingFragment.argOf(fragment).id },
            ImageListModel::class, flag, callback)
    }
}
