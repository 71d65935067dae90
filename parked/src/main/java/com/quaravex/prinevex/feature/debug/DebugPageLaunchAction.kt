package com.quaravex.prinevex.feature.debug

import android.widget.Button
import unnamed.CoroutineLauncher
import unnamed.DebugActionState
import unnamed.KotlinUnit
import unnamed.ic0
import unnamed.wz

class DebugPageLaunchAction(
  val page: DebugPage,
  val scope: DebugActionState,
  val button: Button
) : ic0(0), wz {
  /**
   * Returns the Unit instance, so callers expecting a result get the no-value marker.
   */
  override fun invoke(): Any {
    launch()
    return KotlinUnit.INSTANCE
  }

  /**
   * Builds a new block on every call.
   */
  fun launch() {
    // Starts the debug block on the page, leaving the first two arguments at their defaults (mask 3).
    CoroutineLauncher.launch(page, null, null, DebugPageLaunchBlock(page, scope, button, null), 3, null)
  }
}
