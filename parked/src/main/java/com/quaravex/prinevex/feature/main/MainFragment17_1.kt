/*
 * Zero-argument callback: invoking it sets currentPage of the pager from
 * MainFragment.sharedModel(fragment) to 3.
 */
package com.quaravex.prinevex.feature.main

import kotlin.jvm.internal.Lambda

class MainFragment17_1(private val fragment: MainFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        MainFragment.sharedModel(fragment).pager.currentPage = 3
    }
}
