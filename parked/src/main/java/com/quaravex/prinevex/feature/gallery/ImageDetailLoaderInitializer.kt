/*
 * Returns an ImageDetailLoader, typed as qk1, whenever it is called as a no-argument function. The
 * loader is looked up through the viewModelStore of the yk1 owner given at construction.
 */
package com.quaravex.prinevex.feature.gallery

import unnamed.ImageDetailLoader
import unnamed.qk1
import unnamed.vk1
import unnamed.yk1

class ImageDetailLoaderInitializer(private val owner: yk1) : () -> qk1 {
    /**
     * A new vk1 is built on every call. The owner's store is read when the call runs, not when the
     * initializer is created.
     */
    override fun invoke(): qk1 =
            vk1(owner.viewModelStore, vk1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbw_2())
                    .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(ImageDetailLoader::class.java)
}
