/*
 * Holds MvRx state for a paged upload history: the latest request, the items gathered so far and
 * the cursor to continue from. generateState turns each request result into the next state, either
 * replacing the list or appending to it.
 */
package com.quaravex.prinevex.ui.image

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkkkk
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.quaravex.prinevex.model.Cursor

data class UploadHistoryState(
    val request: Async<Pair<List<ImageModel>, Cursor>> = Kkkkkkkkkkkkkkkkkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww,
    val list: List<ImageModel> = emptyList(),
    val curCursor: Cursor = Cursor.empty,
) : MvRxState {
    fun generateState(
        request: Async<Pair<List<ImageModel>, Cursor>>,
        loadMore: Boolean
    ): UploadHistoryState {
        // Keep the items already shown while this request is still in that state
        if (request is Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2) {
            // The copy leaves request and curCursor unchanged too, so the new request is not
            // stored.
            if (list.isNotEmpty()) return copy()
        }
        // When request() yields no value, the list and cursor fall back to empty. With loadMore,
        // 20 shown items plus 10 new ones give 30; without it, the 10 new items replace the list.
        val list = request()?.first ?: emptyList()
        val cursor = request()?.second ?: Cursor.empty
        return copy(
            request = request,
            list = if (loadMore) this.list + list else list,
            curCursor = cursor,
        )
    }
}
