/*
 * Base ViewModel that maps a request's Async state plus a load-more flag to a numeric code and
 * message, posted to loadState so observers can show first-page or paging progress.
 */
package com.quaravex.prinevex.ui.base

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Success

abstract class BaseViewModel<S : MvRxState>(initialState: S) :
    BaseMvRxViewModel<S>(initialState, false) {
    /**
     * First is a companion code, second is debug text; postValue allows any thread, and quick
     * successive posts may reach observers only as the last one.
     */
    val loadState: MutableLiveData<Pair<Int, String>> = MutableLiveData()

    fun updateLoadState(async: Async<*>, loadMore: Boolean) {
        loadState.postValue(
            when {
                async is Loading && loadMore -> LOAD_MORE to "loading more"
                async is Success<*> && loadMore -> LOAD_MORE_SUCCESS to "LOAD_MORE_SUCCESS"
                async is Fail && loadMore -> LOAD_MORE_FAIL to " LOAD_MORE_FAIL error:${async.error}"
                async is Loading && !loadMore -> LOAD_STATE to "loading"
                async is Success<*> && !loadMore -> LOAD_SUCCESS to "LOAD_SUCCESS"
                async is Fail && !loadMore -> LOAD_FAIL to " LOAD_FAIL error:${async.error}"
                else -> normalState to ""
            }
        )

    }


    override fun onCleared() {
        super.onCleared()
    }



    companion object {
        const val LOAD_STATE = 0
        const val LOAD_SUCCESS = 1
        const val LOAD_FAIL = 2
        const val LOAD_MORE = 3
        const val LOAD_MORE_FAIL = 4
        const val LOAD_MORE_SUCCESS = 5
        const val normalState = -1
    }
}
