/*
 * Immutable MvRx state holding the settings request and the list last taken from it; generateState
 * folds a new request into a fresh copy.
 */
package com.quaravex.prinevex.ui.setting

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.toolkit.core.data.model.setting.SettingItem

data class SettingState(
    val request: Async<List<SettingItem>> = Uninitialized,
    val list: List<SettingItem> = emptyList()
) : MvRxState {
    fun generateState(request: Async<List<SettingItem>>): SettingState {
        // For a Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2 request with a list already present, state stays
        // unchanged, keeping the shown list.
        return if (request is Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2 && list.isNotEmpty()) {
            this.copy()
        } else {
            // invoke() gives null when the request holds no value, so the list becomes empty.
            this.copy(request = request, list = request.invoke() ?: emptyList())
        }
    }
}
