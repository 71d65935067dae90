package com.quaravex.prinevex.feature.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quaravex.prinevex.R
import unnamed.BaseActivity

/**
 * Hosts the navigation graph; MainFragment is its start destination.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    companion object {
        fun navController(activity: MainActivity): NavController =
            (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
    }
}
