/*
 * Returns a MainViewModel through a vk1 built over the viewModelStore of fragment.R0()'s result
 * and a factory taken from vk1, without taking any arguments.
 */
package com.quaravex.prinevex.feature.cloud

import androidx.fragment.app.Fragment
import unnamed.MainViewModel
import unnamed.ic0
import unnamed.qk1
import unnamed.vk1
import unnamed.wz
import unnamed.yk1

class `CloudSettingDialogFragment$4`(@JvmField val fragment: Fragment) : ic0(0), wz {
    // Gets the view model shared through the host activity's view model store.
    override fun invoke(): qk1 {
        val activity: yk1 = fragment.R0()
        // The factory is fetched again on each invoke, before the vk1 is constructed.
        val factory = vk1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbw_2()
        return vk1(activity.viewModelStore, factory)
            .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(MainViewModel::class.java)
    }
}
