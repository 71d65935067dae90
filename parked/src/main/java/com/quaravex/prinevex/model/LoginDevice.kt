package com.quaravex.prinevex.model

import androidx.annotation.Keep
import com.quaravex.prinevex.utils.AppUtil
import unnamed.DeviceInfo
import unnamed.w90

/**
 * Each omitted argument's default is evaluated anew on every construction.
 */
@w90(generateAdapter = true)
@Keep
class LoginDevice(
    val device: String = AppUtil.deviceInfo.model,
    val loginId: String = "",
    val deviceId: String = DeviceInfo.getDeviceId(),
)
