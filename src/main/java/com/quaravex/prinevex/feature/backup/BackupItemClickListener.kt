/*
 * Handles a click on a backup settings row by matching the row preference's name against
 * string-resource keys. The three server rows open an input dialog prefilled from BackupRegistry,
 * with a confirm handler built around the fragment. The two config-edit rows first check
 * BackupConfigLoader.hasSyncConfig. If no config is loaded they show a message; otherwise they
 * build a themed dialog whose positive button calls BackupConfigRestorer.restore(). Every dialog
 * is shown through the fragment.
 */
package com.quaravex.prinevex.feature.backup

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.BackupRegistry
import unnamed.BackupConfigLoader
import unnamed.BackupConfigRestorer
import unnamed.CustomDialogFragment
import unnamed.InputDialog
import unnamed.StoreDefaults
import unnamed.TextPreference
import unnamed.ThemedDialog

/**
 * Implementing (View) -> Unit lets an instance be passed wherever a click lambda is expected; the
 * clicked view itself is never read.
 */
class BackupItemClickListener(
    private val storeDefaults: StoreDefaults,
    private val fragment: BackupDialogFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The cast throws ClassCastException if storeDefaults is not a TextPreference, and a name
        // that matches no key does nothing.
        when ((storeDefaults as TextPreference).name) {
            fragment.getString(R.string.bu_server_url_key) -> {
                // The dialog starts with the currently stored value, and the confirm handler
                // receives the fragment to act on the entered text.
                fragment.showDialog(
                    InputDialog(
                        fragment.getString(R.string.bu_server_url_key),
                        BackupRegistry.buWebdavBaseUrl, 1, onClickConfrim = WebdavBaseUrlInputHandler(fragment)
                    )
                )
            }
            fragment.getString(R.string.bu_server_account_key) -> {
                fragment.showDialog(
                    InputDialog(
                        fragment.getString(R.string.bu_server_account_key),
                        BackupRegistry.buWebdavAccount, 1, onClickConfrim = WebdavAccountInputHandler(fragment)
                    )
                )
            }
            fragment.getString(R.string.bu_server_pwd_key) -> {
                fragment.showDialog(
                    InputDialog(
                        fragment.getString(R.string.bu_server_pwd_key),
                        BackupRegistry.buWebdavPwd, 1, onClickConfrim = WebdavPasswordInputHandler(fragment)
                    )
                )
            }
            fragment.getString(R.string.bu_edit_api_config_key) -> {
                // Without a loaded sync config there is nothing to restore from, so only the
                // not-initialised message is shown.
                if (!BackupConfigLoader.hasSyncConfig) {
                    fragment.showMessage(fragment.getString(R.string.bu_not_inited))
                } else {
                    ThemedDialog(fragment.requireContext()).apply {
                        val positiveText = fragment.getString(R.string.restore_from_front)
                        val negativeText: CharSequence = fragment.getString(R.string.restore_from_spider)
                        setPositiveButton(positiveText) { _, _ ->
                            BackupConfigRestorer.restore()
                        }
                        setNegativeButton(negativeText) { _, _ ->
                        }
                        // The neutral button is only added when the negative label is not empty
                        if (negativeText.isNotEmpty()) {
                            setNeutralButton("") { _, _ ->
                            }
                        }
                        setTitle(fragment.getString(R.string.restore_hint))
                        setMessage(fragment.getString(R.string.restore_from_api_config_hint))
                    }.create().run {
                        fragment.showDialog(CustomDialogFragment(customDialog = this))
                    }
                }
            }
            // Follows the same flow as the API-config branch but passes resource ids straight to
            // the buttons, adds no neutral button and uses the file-config message.
            fragment.getString(R.string.bu_edit_file_config_key) -> {
                if (!BackupConfigLoader.hasSyncConfig) {
                    fragment.showMessage(fragment.getString(R.string.bu_not_inited))
                } else {
                    ThemedDialog(fragment.requireContext()).apply {
                        setPositiveButton(R.string.restore_from_front) { _, _ ->
                            BackupConfigRestorer.restore()
                        }
                        setNegativeButton(R.string.restore_from_spider) { _, _ ->
                        }
                        setTitle(fragment.getString(R.string.restore_hint))
                        setMessage(fragment.getString(R.string.restore_from_file_config_hint))
                    }.create().run {
                        fragment.showDialog(CustomDialogFragment(customDialog = this))
                    }
                }
            }
        }
    }
}
