/*
 * Callback that, when invoked, asks the captured holder to query details.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.ValueHolder

class PrimeDialogFragment2Lambda(
  val holder: ValueHolder
) : Function0<Unit> {
  override fun invoke() {
    holder.queryDetails()
  }
}
