/*
 * Wraps a given ValueHolder as a callable that takes no arguments.
 */
package com.quaravex.prinevex.feature.login

import unnamed.FunctionBase
import unnamed.ValueHolder
import unnamed.shapeless

class LoginMailFragment7(
    @JvmField val holder: ValueHolder
) : shapeless<Unit>, FunctionBase(0) {
  /**
   * Invoking the object and calling perform directly do the same update.
   */
  override fun invoke() = perform()

  fun perform() {
    holder.update()
  }
}
