/*
 * Adapts a fragment and preference into a View callback that passes the preference's model to
 * SettingFragment.updateSwitchItem.
 */
package com.quaravex.prinevex.feature.setting

import android.view.View
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.StoreDefaults
import unnamed.SwitchTextPreference
import unnamed.Transformer2

class UpdateSwitchAction(
  @JvmField val fragment: SettingFragment,
  @JvmField val preference: StoreDefaults
) : FunctionBase<KotlinUnit>(1), Transformer2<View?, KotlinUnit> {
  /**
   * The View is ignored, and the cast throws ClassCastException unless the preference is a
   * SwitchTextPreference.
   */
  override fun invoke(view: View?): KotlinUnit {
    // Second argument left to its default (mask 2)
    SettingFragment.updateSwitchItem(fragment, (preference as SwitchTextPreference).model(), null, 2, null)
    return KotlinUnit
  }
}
