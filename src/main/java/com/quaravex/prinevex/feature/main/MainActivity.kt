package com.quaravex.prinevex.feature.main

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.AgreementDialog
import unnamed.BaseActivity
import unnamed.MainViewModel

/**
 * Hosts the navigation graph; MainFragment is its start destination.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // The agreement shows until the fetched policies' times are the ones stored when the user agreed.
        viewModel.policy.observe(this) { policy ->
            if (policy != null && (policy.privacy.updateDate != AppConfigurationRegistry.privacyPolicyUpdateTime || policy.user.updateDate != AppConfigurationRegistry.userPolicyUpdateTime)) {
                AgreementDialog(this, AgreementArgs(policy.user, policy.privacy), OpenSecondPolicy(this, policy), OpenFirstPolicy(this, policy)).show()
            }
        }
        viewModel.fetchPolicy()
    }

    companion object {
        fun navController(activity: MainActivity): NavController =
            (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
    }
}
