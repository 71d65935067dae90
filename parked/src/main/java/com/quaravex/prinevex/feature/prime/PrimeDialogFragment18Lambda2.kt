/*
 * Callback that purchases with the captured details, then redisplays the fragment's goods at the
 * captured position.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.e71

class PrimeDialogFragment18Lambda2(
  val fragment: PrimeDialogFragment,
  val details: e71,
  val position: Int
) : Function0<Unit> {
  override fun invoke() {
    PrimeDialogFragment.requireBilling(fragment).purchase(details)
    PrimeDialogFragment.showGoods(fragment, PrimeDialogFragment.goodsOf(fragment), position)
  }
}
