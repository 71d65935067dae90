package com.quaravex.prinevex.utils

import android.content.Context
import android.media.AudioManager
import unnamed.AppContextHolder
import unnamed.ToastUtils

object AppUtil {

    fun adjustVolume(increase: Boolean) {
        // Returns silently when no AudioManager is available.
        val audioManager = AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            ?: return

        if (increase) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI
            )
        } else {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI
            )
        }
    }

    // Rounds the fraction to newScale digits when it is longer, and drops a zero fraction.
    // Returns "" when the text is not a number.
    fun formatDecimal(text: String, newScale: Int, mode: Int): String {
        return try {
            var number = text
            if (number.contains(".")) {
                val list = number.split(".")
                val decimal = list.lastOrNull()
                if (decimal != null) {
                    if (decimal.length > newScale) {
                        // mode is a BigDecimal rounding constant. For example, "1.2345" at scale 2
                        // with half-up gives "1.23".
                        var res = number.toBigDecimal().setScale(newScale, mode).toString()
                        if (res.contains(".")) {
                            val resList = res.split(".")
                            // Rounding can carry into a zero fraction: "3.999" at scale 2 with
                            // half-up gives "4.00", which becomes "4".
                            if (resList.last().toInt() == 0) {
                                res = resList.first()
                            }
                        }
                        number = res
                    } else {
                        // A fraction that is already short enough is left unrounded, so "5.000" at
                        // scale 3 becomes "5", but "1.10" stays "1.10".
                        if (list.last().toInt() == 0) {
                            number = list.first()
                        }
                    }
                }
            }
            number
        } catch (e: Exception) {
            ""
        }
    }

    fun launchAlipay() {
        try {
            // Any failure to resolve or start the package, including it not being installed, ends
            // in the toast.
            val intent = AppContextHolder.context.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")
            AppContextHolder.context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showToast("你没有安装支付宝")
        }
    }

    fun launchWeChat() {
        try {
            val intent = AppContextHolder.context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            AppContextHolder.context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showToast("你没有安装微信")
        }
    }

}
