/*
 * A user account record that Moshi converts to and from JSON; every property has a default, so
 * keys missing from the JSON take those defaults.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IHUser(
    val username: String = "",
    @Transient val password: String = "",
    val email: String = "",
    @Transient val deviceId: String = "",
    @Transient val primeType: String = "0",
    @Transient val expirationDate: String = "",
    val loginDevices: List<LoginDevice> = emptyList(),
    val primeActive: String = "",
    val objectId: String = "",
    val emailVerified: Boolean = false,
    val createdAt: String = "",
    val updatedAt: String = "",
    val sessionToken: String = ""
) {
    companion object
}
