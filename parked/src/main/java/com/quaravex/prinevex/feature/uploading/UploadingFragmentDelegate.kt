/*
 * Supplies a fragment property's value by forwarding the fragment, the property and the
 * constructor arguments to the shared DelegateHolder instance, which returns a Lazy tied to
 * ImageHistoryViewModel.
 */
package com.quaravex.prinevex.feature.uploading

import androidx.fragment.app.Fragment
import unnamed.DelegateHolder
import unnamed.FragmentWrapper
import unnamed.ImageHistoryViewModel
import unnamed.PropertyDelegate
import unnamed.ViewModelFactory
import kotlin.reflect.KProperty

/**
 * Delegate provider that hands a fragment property over to the shared delegate factory.
 */
class UploadingFragmentDelegate(
    private val wrapper: FragmentWrapper,
    private val flag: Boolean,
    private val factory: ViewModelFactory,
    private val holder: FragmentWrapper
) : PropertyDelegate<Fragment>() {

    /**
     * Each property read builds a new UploadingFragmentDelegateListener around holder, while
     * wrapper, flag and factory pass through to provideDelegate unchanged.
     */
    override operator fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<*> = DelegateHolder.instance().provideDelegate(
        thisRef,
        property,
        wrapper,
        UploadingFragmentDelegateListener(holder),
        ImageHistoryViewModel::class,
        flag,
        factory
    )
}
