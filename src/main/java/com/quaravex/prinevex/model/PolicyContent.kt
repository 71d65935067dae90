/*
 * Pairs a user policy and a privacy policy, each tagged with the JSON key name it maps to.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass
import unnamed.PropertyOption

@JsonClass(generateAdapter = true)
class PolicyContent(@param:PropertyOption(name = "user_policy")
                    val user: Policy,
                    @param:PropertyOption(name = "privacy_policy")
                    val privacy: Policy)
