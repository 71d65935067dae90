/*
 * Holds the cloud setting items and the request that produced them, and turns each new request
 * result into a fresh immutable state.
 */
package com.quaravex.prinevex.ui.cloud

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import com.quaravex.prinevex.data.cloud.CloudSettingItem

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class CloudSettingState(
    val request: Async<List<CloudSettingItem>> = Uninitialized,
    val list: List<CloudSettingItem> = emptyList()
) : MvRxState {

    fun generateState(request: Async<List<CloudSettingItem>>): CloudSettingState {
        // Keep the current state while a list is already shown
        return if (request is Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2 && list.isNotEmpty()) {
            copy()
        } else {
            // Any other request replaces both fields; a request with no value, such as
            // Uninitialized, yields an empty list.
            copy(
                request = request,
                list = request.invoke() ?: emptyList()
            )
        }
    }
}
