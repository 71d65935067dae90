/*
 * Serves a fragment property by delegating each read to the shared DelegateHolder's lazyValue,
 * passing FlowGithubState as the class and the check, flag and transformer given at construction.
 */
package com.quaravex.prinevex.feature.feeds.github

import androidx.fragment.app.Fragment
import unnamed.DelegateHolder
import unnamed.FlowGithubState
import unnamed.PropertyDelegate
import unnamed.Transformer
import unnamed.ValueCheck
import unnamed.jb0
import unnamed.qc0

/**
 * Supplies the fragment's lazy value, keyed by the current directory's id and sha.
 */
class FlowGithubDirDelegate(
    private val valueCheck: ValueCheck,
    private val flag: Boolean,
    private val transformer: Transformer?,
    private val fragment: FlowGithubDirFragment
) : PropertyDelegate<Fragment, qc0<String>>() {
    override fun getValue(thisRef: Fragment, property: jb0<*>): qc0<String> {
        // The key lambda wraps the fragment passed to the constructor, not thisRef, and a new
        // lambda is built on every read.
        return DelegateHolder.shared().lazyValue(
            thisRef,
            property,
            valueCheck,
            FlowGithubDirIdLambda(fragment),
            FlowGithubState::class,
            flag,
            transformer
        )
    }
}
