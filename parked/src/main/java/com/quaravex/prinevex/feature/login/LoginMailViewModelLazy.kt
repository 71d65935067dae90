/*
 * Supplies MainViewModel as a function returning qk1. Each call gets an owner from the fragment,
 * builds vk1 from that owner's view model store and a value from vk1's companion, and asks it for
 * MainViewModel's class.
 */
package com.quaravex.prinevex.feature.login

import androidx.fragment.app.Fragment
import unnamed.MainViewModel
import unnamed.qk1
import unnamed.vk1
import unnamed.yk1

class LoginMailViewModelLazy(
    val fragment: Fragment
) : (() -> qk1) {
    override fun invoke(): qk1 {
        val owner: yk1 = fragment.R0()
        // Nothing is cached in this object, so each invoke repeats the lookup against the owner's
        // store.
        return vk1(
            owner.viewModelStore,
            vk1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbw_2()
        ).wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(MainViewModel::class.java)
    }
}
