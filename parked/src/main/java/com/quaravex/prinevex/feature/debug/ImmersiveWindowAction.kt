package com.quaravex.prinevex.feature.debug

import unnamed.ThemeManager
import unnamed.WindowImmersion

/**
 * Applies window immersion to the host activity, depending on whether the light theme is active.
 */
class ImmersiveWindowAction(private val page: DebugPage) : () -> Unit {
  override fun invoke() {
    applyImmersion()
  }

  fun applyImmersion() {
    // The second argument is the negation of isLightTheme, so it is true only under a non-light
    // theme.
    WindowImmersion.enable(
      page.hostActivity.window,
      !ThemeManager.isLightTheme()
    )
  }
}
