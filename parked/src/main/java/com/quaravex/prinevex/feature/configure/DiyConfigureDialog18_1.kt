/*
 * Callable with no arguments; invoking it runs clear, which calls go on valueHolder.
 */
package com.quaravex.prinevex.feature.configure

class DiyConfigureDialog18_1(
    private val valueHolder: ValueHolder
) : () -> Unit {

    override fun invoke() {
        clear()
    }

    fun clear() {
        valueHolder.go()
    }
}
