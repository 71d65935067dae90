/*
 * Pairs an email address with a billing library Purchase, both read-only.
 */
package unnamed

import com.android.billingclient.api.Purchase

public class PurchaseInfo2(public  val email: String, public  val purchase: Purchase)
