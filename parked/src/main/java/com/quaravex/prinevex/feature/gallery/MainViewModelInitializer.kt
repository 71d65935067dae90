/*
 * Returns a MainViewModel, typed as qk1, when invoked. It is looked up through the viewModelStore
 * of whatever owner the fragment's R0 call returns.
 */
package com.quaravex.prinevex.feature.gallery

import androidx.fragment.app.Fragment
import unnamed.MainViewModel
import unnamed.qk1
import unnamed.vk1

class MainViewModelInitializer(private val fragment: Fragment) : () -> qk1 {
    override fun invoke(): qk1 {
        // R0 runs on each invocation, so the owner is resolved when the function is called, not
        // when the initializer is built.
        val owner = fragment.R0()
        return vk1(owner.viewModelStore, vk1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbw_2())
            .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(MainViewModel::class.java)
    }
}
