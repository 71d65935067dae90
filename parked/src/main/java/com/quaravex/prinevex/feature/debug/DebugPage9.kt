/*
 * Stores three nullable constructor values as public JVM fields. When invoked, it sends them with
 * the Java class of ImageUploader through the same two-step chain rooted at a1, and returns that
 * chain's result without a cast.
 */
package com.quaravex.prinevex.feature.debug

import android.content.ComponentCallbacks
import unnamed.ImageUploader
import unnamed.a1
import unnamed.cz0
import unnamed.gx0
import unnamed.ic0
import unnamed.wz

// Resolves the ImageUploader used by the debug page.
class DebugPage9(
    @JvmField val callbacks: ComponentCallbacks?,
    @JvmField val qualifier: gx0?,
    @JvmField val parameters: wz?,
) : ic0(0), wz {

    /**
     * No arguments are taken and no result is kept, so each call performs the lookup anew. Because
     * the result is typed Any?, callers must cast it to ImageUploader themselves.
     */
    override fun invoke(): Any? {
        // callbacks starts the chain. The next call receives the value cz0 derives from
        // ImageUploader::class.java, followed by qualifier and parameters in that order. Neither
        // is checked or replaced when null.
        return a1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(callbacks)
            .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                cz0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(ImageUploader::class.java),
                qualifier,
                parameters,
            )
    }
}
