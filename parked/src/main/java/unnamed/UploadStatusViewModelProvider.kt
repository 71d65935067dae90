/*
 * Supplies an UploadStatusViewModel for the wrapped fragment each time it is invoked, requesting
 * it through the view-model store of the owner that fragment.R0() returns.
 */
package unnamed

import androidx.fragment.app.Fragment

class UploadStatusViewModelProvider(private val fragment: Fragment) : () -> qk1 {
    override fun invoke(): qk1 {
        val fragment = fragment
        val owner = fragment.R0()
        // Each call builds a new vk1 over that store and always requests the UploadStatusViewModel
        // class.
        return vk1(owner.getViewModelStore(), vk1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbw_2())
            .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(UploadStatusViewModel::class.java)
    }
}
