package com.quaravex.prinevex.model

import unnamed.w90

/**
 * Not a data class and has no fields, so equality is reference identity.
 */
@w90(generateAdapter = true)
class OnPrimeSuccessEvent {
    companion object
}
