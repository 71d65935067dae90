/*
 * Holds one branch's name and protected flag, read from JSON by Moshi.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses these defaults for fields missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class GithubBranch(val name:String = "",val protected:Boolean = false)
