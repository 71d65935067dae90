/*
 * Acts as a no-argument callback that calls the fragment's startAction with "create" each time it
 * is invoked.
 */
package com.quaravex.prinevex.feature.configure.multi

class CreateAction(private val fragment: MultiCloudFragment) : () -> Unit {

    override fun invoke() {
        create()
    }

    private fun create() {
        fragment.startAction("create")
    }
}
