/*
 * Event holding one purchase info value; as a data class it compares and hashes by that value.
 */
package unnamed

import com.quaravex.prinevex.model.PurchaseInfo

data class ReSubscribeEvent(val purchaseInfo: PurchaseInfo)
