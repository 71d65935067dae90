/*
 * Device details for a login, defaulting to Build.MODEL and DeviceInfo.getDeviceId(), with a
 * Moshi-generated JSON adapter.
 */
package com.quaravex.prinevex.model

import android.os.Build
import androidx.annotation.Keep
import unnamed.DeviceInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class LoginDevice(
    val device: String = Build.MODEL,
    val loginId: String = "",
    val deviceId: String = DeviceInfo.getDeviceId(),
)
