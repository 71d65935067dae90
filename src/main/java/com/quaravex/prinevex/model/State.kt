/*
 * Carries a Moshi-serializable status with an optional message and code, created through factory
 * methods for success, idle, error and loading, and checked through two flags.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class State(val state: Int,
            val msg: String = "",
            val code: Int = 0) {
    /**
     * Only state 0 counts as success, so IDLE, ERROR and LOADING all read false.
     */
    val isSuccess: Boolean
        get() = state == SUCCESS
    val isLoading: Boolean
        get() = state == LOADING

    companion object {
        const val SUCCESS = 0
        const val IDLE = -1
        const val ERROR = 1
        const val LOADING = 3

        fun ok(msg: String = ""): State {
            return State(SUCCESS, msg)
        }

        fun idle(): State {
            return State(IDLE)
        }

        fun error(e: Throwable): State {
            // A null exception message becomes an empty string.
            return State(ERROR, e.message ?: "", code = ERROR)
        }

        fun error(code: Int = ERROR, msg: String = ""): State {
            // The state is always ERROR whatever code is passed, so error(404) gives state 1 with
            // code 404.
            val state = ERROR
            return State(state, msg, code)
        }

        fun loading() : State {
            return State(LOADING)
        }
    }
}
