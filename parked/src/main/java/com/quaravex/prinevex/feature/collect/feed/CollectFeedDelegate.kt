/*
 * Wraps the view model arguments in a Fragment property delegate provider, which hands them to the
 * DelegateHolder factory to get a lazy view model whose state type is fixed to CollectFeedState.
 */
package com.quaravex.prinevex.feature.collect.feed

import androidx.fragment.app.Fragment
import unnamed.ClassMapping
import unnamed.ClassRef
import unnamed.ClassResolver
import unnamed.CollectFeedState
import unnamed.DelegateHolder
import unnamed.LambdaBase
import unnamed.LazyValue
import unnamed.Producer
import unnamed.PropertyDelegate
import unnamed.PropertyRef
import unnamed.Transformer2

/**
 * Property delegate provider for a fragment's view model.
 * The view model is keyed by the Java class name of [keyClass].
 */
fun collectFeedDelegate(
    viewModelClass: ClassRef,
    enabled: Boolean,
    viewModelProvider: Transformer2,
    keyClass: ClassRef
): PropertyDelegate<Fragment> = object : PropertyDelegate<Fragment>() {
    // Each call forwards the fragment and property together with the captured arguments unchanged.
    override fun provideDelegate(thisRef: Fragment, property: PropertyRef): LazyValue =
        DelegateHolder.factory().createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            object : LambdaBase<String>(0), Producer<String> {
                // Wrapping the key in a Producer means the class name is computed only when the
                // factory invokes it, not when the delegate is provided.
                override fun invoke(): String = ClassMapping.javaClassOf(keyClass).name
            },
            ClassResolver.kotlinClassOf(CollectFeedState::class.java),
            enabled,
            viewModelProvider
        )
}
