/*
 * Zero-argument supplier of a MainViewModel, typed as qk1. Each invoke builds a fresh vk1 from the
 * viewModelStore of the fragment's R0() result and a value from vk1's static method. It returns
 * whatever that vk1 yields for MainViewModel::class.java.
 */
package com.quaravex.prinevex.feature.feeds.oss

import androidx.fragment.app.Fragment
import unnamed.MainViewModel
import unnamed.ic0
import unnamed.qk1
import unnamed.vk1
import unnamed.wz

internal class OssFlowDirViewModelFactory(private val fragment: Fragment) : ic0(0), wz<qk1> {
    override fun invoke(): qk1 = vk1(
        fragment.R0().viewModelStore,
        vk1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbw_2()
    ).wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(MainViewModel::class.java)
}
