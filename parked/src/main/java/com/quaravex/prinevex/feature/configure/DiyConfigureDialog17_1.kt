/*
 * Suspends for 200 milliseconds, then calls fullScroll on the binding's scrollView.
 */
package com.quaravex.prinevex.feature.configure

import kotlinx.coroutines.delay

suspend fun DiyConfigureDialog.diyConfigureDialog17_1() {
        delay(200)
        readBinding().scrollView.fullScroll(130)
    }
