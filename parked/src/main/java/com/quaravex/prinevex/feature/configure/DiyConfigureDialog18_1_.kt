/*
 * Function object whose invoke delegates to clear, which simply forwards to valueHolder's go
 * method.
 */
package com.quaravex.prinevex.feature.configure

class DiyConfigureDialog18_1_(private val valueHolder: ValueHolder) : () -> Unit {
        override fun invoke() {
            clear()
        }

        fun clear() {
            valueHolder.go()
        }
    }
