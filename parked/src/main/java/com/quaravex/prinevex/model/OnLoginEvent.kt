package com.quaravex.prinevex.model

import unnamed.w90

/**
 * The adapter rejects a missing or null user, so it is never null.
 */
@w90(generateAdapter = true)
data class OnLoginEvent(
    val user: IHUser
) {
    companion object
}
