/*
 * Adapts a fragment and preference into a View callback that runs SettingFragment.applyUserState.
 */
package com.quaravex.prinevex.feature.setting

import android.view.View
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.StoreDefaults
import unnamed.TextPreference
import unnamed.Transformer2

class ApplyUserStateAction(
  @JvmField val fragment: SettingFragment,
  @JvmField val preference: StoreDefaults
) : FunctionBase<KotlinUnit>(1), Transformer2<View?, KotlinUnit> {
  override fun invoke(it: View?): KotlinUnit {
    // The View is unused, and a preference that is not a TextPreference throws ClassCastException
    // here.
    SettingFragment.applyUserState(fragment, preference as TextPreference)
    return KotlinUnit
  }
}
