/*
 * Sets up the main screen. After setting the layout it observes the policy from a MainViewModel
 * and asks for it to be fetched. On API 25 and above it also registers three launcher shortcuts.
 * The companion gives other code the NavController of the nav host in the container view.
 */
package com.quaravex.prinevex.feature.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.AgreementDialog
import unnamed.BaseActivity
import unnamed.MainViewModel
import unnamed.ShortcutHelper

/**
 * Hosts the navigation graph; MainFragment is its start destination.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Scoped to this activity, so the same view model and its policy data survive a
        // configuration change.
        val viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // The agreement shows until the fetched policies' times are the ones stored when the user agreed.
        viewModel.policy.observe(this) { policy ->
            if (policy != null && (policy.privacy.updateDate != AppConfigurationRegistry.privacyPolicyUpdateTime || policy.user.updateDate != AppConfigurationRegistry.userPolicyUpdateTime)) {
                // A null policy shows nothing. The dialog opens when either fetched update date
                // differs from the stored one, so a change to only one policy is enough.
                AgreementDialog(this, AgreementArgs(policy.user, policy.privacy), OpenSecondPolicy(this, policy), OpenFirstPolicy(this, policy)).show()
            }
        }
        // The observer is already in place, so the fetched result reaches it.
        viewModel.fetchPolicy()
        // The launcher's app shortcuts (API 25+): upload, upload status, settings; each opens the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) launch {
            // All three shortcuts share this one intent, which reopens this activity with
            // ACTION_VIEW.
            val open = Intent(this@MainActivity, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            setupShortcuts(
                ShortcutHelper.createShortcut(getString(R.string.shortcut_upload), R.drawable.drawer_uploads, open),
                ShortcutHelper.createShortcut(getString(R.string.shortcut_status), R.drawable.ic_refresh, open),
                ShortcutHelper.createShortcut(getString(R.string.shortcut_settings), R.drawable.settings, open),
            )
        }
    }

    companion object {
        /**
         * Needs setContentView to have run, and the cast fails if the container does not hold a
         * NavHostFragment.
         */
        fun navController(activity: MainActivity): NavController =
            (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
    }
}
