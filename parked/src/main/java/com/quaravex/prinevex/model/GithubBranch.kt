package com.quaravex.prinevex.model

import unnamed.JsonClass

/**
 * Every property has a default, so the class can be built with no arguments.
 */
@JsonClass(generateAdapter = true)
data class GithubBranch(val name:String = "",val protected:Boolean = false)
