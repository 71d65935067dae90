/*
 * Callback starting a purchase of the captured goods, then redisplaying the fragment's goods.
 */
package com.quaravex.prinevex.feature.prime

import com.quaravex.prinevex.model.Goods

class PrimeDialogFragment18Lambda1(
  val fragment: PrimeDialogFragment,
  val goods: Goods,
  val position: Int
) : Function0<Unit> {
  override fun invoke() {
    PrimeDialogFragment.requireBilling(fragment).startPurchase(goods)
    // Reads the goods list afresh on each call, while the position stays fixed.
    PrimeDialogFragment.showGoods(fragment, PrimeDialogFragment.goodsOf(fragment), position)
  }
}
