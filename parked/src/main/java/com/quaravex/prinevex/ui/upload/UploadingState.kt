package com.quaravex.prinevex.ui.upload

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.quaravex.prinevex.model.Cursor
import com.quaravex.prinevex.ui.image.ImageModel

data class UploadingState(
    val request: Async<Pair<List<ImageModel>, Cursor>> = Uninitialized,
    val list: List<ImageModel> = emptyList(),
    val curCursor: Cursor = Cursor.empty,
) : MvRxState {
    fun generateState(request: Async<Pair<List<ImageModel>, Cursor>>, loadMore: Boolean): UploadingState {
        // A failure while items are already shown only records the failed request, so the visible list
        // and cursor survive.
        if (request is Fail && list.isNotEmpty()) return copy(request = request)
        val tml = request()?.first ?: emptyList()
        val cursor = request()?.second ?: Cursor.empty
        // A loading or failed request has no value, so the page is empty and the cursor resets to
        // Cursor.empty.
        return this.copy(
            request = request,
            list = if (loadMore) list + tml else tml,
            curCursor = cursor
        )
    }
}
