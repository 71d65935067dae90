/*
 * Produces a MainViewModel when invoked: it builds a vk1 from the viewModelStore reached through
 * fragment.R0() and a second value taken from vk1 itself, then asks that vk1 for the model by its
 * class.
 */
package com.quaravex.prinevex.feature.feeds.oss

import androidx.fragment.app.Fragment
import unnamed.MainViewModel
import unnamed.vk1

class MainViewModelLoader(
    private val fragment: Fragment
) : Function0<MainViewModel> {
    override fun invoke(): MainViewModel {
        return vk1(
            fragment.R0().viewModelStore,
            vk1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbw_2()
        ).wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(MainViewModel::class.java)
    }
}
