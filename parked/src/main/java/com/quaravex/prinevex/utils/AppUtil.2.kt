package com.quaravex.prinevex.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.quaravex.prinevex.R
import unnamed.AndroidProviders
import unnamed.IntentFlags
import unnamed.LogHelper
import unnamed.ToastHelper2
import unnamed.appContext
import unnamed.getString

object AppUtil {
    fun openInBrowser(url: String): Boolean {
        var result = false
        Intent().apply {
            this.action = Intent.ACTION_VIEW
            this.data = Uri.parse(url)
            val flagged = IntentFlags.withFlags(this)
            // True only when an activity accepted the intent; with no handler the user gets a
            // toast and false.
            result = try {
                AndroidProviders.context().startActivity(flagged)
                true
            } catch (e: ActivityNotFoundException) {
                ToastHelper2.showToast("浏览器无法打开！")
                false
            }
        }
        return result
    }

    fun sendEmail(
        subject: String,
        text: String,
    ) {
        try {
            Intent(Intent.ACTION_SEND).apply {
                this.type = "plain/text"
                this.putExtra(Intent.EXTRA_EMAIL, getString(R.string.email_address))
                this.putExtra(Intent.EXTRA_SUBJECT, subject)
                this.putExtra(Intent.EXTRA_TEXT, text)
                // The chooser lets the user pick the mail app.
                appContext().startActivity(
                    IntentFlags.withFlags(Intent.createChooser(this, getString(R.string.email_select)))
                )
            }
        } catch (e: ActivityNotFoundException) {
            ToastHelper2.showToast(getString(R.string.require_email_app))
        }
    }

    fun hasHardwareNavKeys(activity: Activity): Boolean {
        val hasMenuKey: Boolean = ViewConfiguration.get(activity).hasPermanentMenuKey()
        val hasBackKey: Boolean = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

        // Both keys must be present; a device with only a hardware back key reports false.
        return hasMenuKey && hasBackKey
    }

    // Compares the given signature digest with the expected one from resources
    fun checkSignature(md5: String): Boolean {
        // Exact string comparison, so a digest differing only in letter case counts as a mismatch;
        // the mismatch handler runs before the log and the false result.
        if (md5 != getString(R.string.app_sign)) {
            onSignatureMismatch()
            LogHelper.log("sign is incorrect!!!")
            return false
        }
        return true
    }
}
