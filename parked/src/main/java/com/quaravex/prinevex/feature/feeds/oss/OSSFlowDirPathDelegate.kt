/*
 * Supplies a property delegate for fragments that gets an OSSFlowState from the shared delegate
 * factory's lazy delegate, keyed by the given fragment's arguments.
 */
package com.quaravex.prinevex.feature.feeds.oss

import androidx.fragment.app.Fragment
import unnamed.DelegateHolder
import unnamed.OSSFlowState
import unnamed.PropertyDelegate
import unnamed.Transformer2
import unnamed.ValueCheck
import unnamed.jb0
import unnamed.qc0

/**
 * Every constructor value goes unchanged into the factory call. The fragment is used only to build
 * the key.
 */
class OSSFlowDirPathDelegate(
    private val valueCheck: ValueCheck,
    private val enabled: Boolean,
    private val transformer: Transformer2,
    private val fragment: OSSFlowDirFragment,
) : PropertyDelegate<Fragment>() {

    /**
     * The key is built inside a lambda, so fragment.args is read when the factory calls it, not
     * when provideDelegate runs.
     */
    override fun provideDelegate(thisRef: Fragment, property: jb0): qc0 =
        DelegateHolder.delegateFactory().createLazyDelegate(
            thisRef,
            property,
            valueCheck,
            // Key made of the platform, save path and id of the fragment's args
            { "${fragment.args.platform}_${fragment.args.savePath}_${fragment.args.id}" },
            OSSFlowState::class,
            enabled,
            transformer,
        )
}
