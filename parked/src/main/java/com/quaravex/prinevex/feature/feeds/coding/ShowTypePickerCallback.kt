/*
 * Adapts the fragment's showTypePicker to a no-argument () -> Unit callback.
 */
package com.quaravex.prinevex.feature.feeds.coding

class ShowTypePickerCallback(private val fragment: FlowCodingDirFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.showTypePicker()
    }
}
