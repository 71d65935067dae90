/*
 * Posts the value 2 to the fragment's shared-model events each time it is called as a no-argument
 * function.
 */
package com.quaravex.prinevex.feature.main

class SharedModelAction20(val fragment: MainFragment) : Function0<Unit> {

    override operator fun invoke() {
        dispatch()
    }

    fun dispatch() {
        fragment.sharedModel().events().post(2)
    }
}
