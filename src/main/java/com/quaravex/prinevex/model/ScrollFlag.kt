package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScrollFlag {
    var primary: Int = 0


    // Enabling resets the index and the primary position; setting an index disables the flag.
    var enabled: Boolean = false
        set(value) {
            if (value) {
                index = -1
                primary = 0
            }
            // Must come last, because resetting index above turns enabled off again through its
            // setter.
            field = value
        }
    var index: Int = -1
        set(value) {
            field = value
            enabled = false
        }
    companion object
}
