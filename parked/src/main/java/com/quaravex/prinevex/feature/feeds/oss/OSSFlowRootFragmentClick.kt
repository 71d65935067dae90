/*
 * Opens the directory screen for a clicked entry, passing its name as the directory plus the
 * platform and id from the fragment's arguments.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.navController
import unnamed.toBundle

class OSSFlowRootFragmentClick(private val f: OSSFlowRootFragment, private val it: ImageModel) :
    Function1<View, Unit> {
    override fun invoke(it2: View) {
        // Clicks are ignored while the page controller is busy.
        if (f.pageController.isBusy()) return
        f.navController.navigate(
            R.id.nav_oss_flow_dir, OSSFlowDirFragment.Args(
                dir = it.name,
                ossPlatform = f.args.ossPlatform,
                ossId = f.args.id
            ).toBundle()
        )
    }
}
