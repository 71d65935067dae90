/*
 * Hides the fragment's button row with GONE, so it also gives up its layout space, whenever this
 * Runnable runs.
 */
package com.quaravex.prinevex.feature.main

import android.view.View

class HideButtonRowRunnable(
    val fragment: MainFragment
) : Runnable {
    override fun run() {
        MainFragment.getButtonRow(fragment).visibility = View.GONE
    }
}
