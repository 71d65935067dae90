package com.quaravex.prinevex.model

import androidx.annotation.Keep
import com.quaravex.prinevex.utils.AppUtil
import unnamed.DeviceInfo
import com.squareup.moshi.JsonClass

/**
 * Each omitted argument's default is evaluated anew on every construction.
 */
@JsonClass(generateAdapter = true)
@Keep
class LoginDevice(
    val device: String = AppUtil.deviceInfo.model,
    val loginId: String = "",
    val deviceId: String = DeviceInfo.getDeviceId(),
)
