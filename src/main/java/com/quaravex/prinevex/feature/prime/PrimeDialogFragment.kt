/*
 * Shows the subscription status and, for each product, a label row and a buy button. The rows are
 * drawn at once on view creation, then drawn again after the view model queries product details,
 * so prices can appear. A purchase payload posted on the event bus goes to the view model only
 * when its skus include the sku of the loaded details, and the status line is then refreshed. Buy
 * buttons start a purchase through the view model and redraw the rows with the pressed one
 * selected.
 */
package com.quaravex.prinevex.feature.prime

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.UserRegistry
import kotlinx.coroutines.launch
import unnamed.BaseContentFragment
import unnamed.LiveEventBusCore
import unnamed.PrimeViewModel
import unnamed.PurchaseJsonPayload
import unnamed.createToolbar
import unnamed.runDelayed

// Written from the members its parts call (PrimeDialogFragment18Lambda1/2: requireBilling().startPurchase, showGoods,
// goodsOf; PrimeDialogFragment2Lambda: queryDetails; PrimeDialogFragmentPurchaseCollector: subViewModel.details() and
// the purchase handling; PrimeLifecycleCallback: the product labels).
class PrimeDialogFragment : BaseContentFragment() {
    /**
     * Scoped to this fragment, so the products and details live as long as it does.
     */
    val subViewModel: PrimeViewModel by viewModels()

    /**
     * Lazy so it is created once a context exists, on first use while contentView is built.
     */
    private val statusText by lazy { AppCompatTextView(requireContext()) }
    private val goodsList by lazy { LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL } }

    override val contentView: View by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(createToolbar(R.string.prime_title) { goBack() })
            addView(statusText)
            addView(goodsList)
        }
    }

    fun requireBilling() = subViewModel

    fun goodsOf() = subViewModel.products

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Position -1 matches no index, so no row starts out selected.
        showGoods(goodsOf(), -1)
        // Tied to the view lifecycle, so the query and the redraw after it are cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            subViewModel.queryDetails()
            showGoods(goodsOf(), -1)
        }
        // The observer is bound to the view lifecycle, so payloads are handled only while the view
        // exists.
        LiveEventBusCore.instance.forClass(PurchaseJsonPayload::class.java).observe(viewLifecycleOwner) { payload ->
            // With no details loaded, or when the purchase's skus lack the shown sku, nothing is done.
            val skuDetails = subViewModel.details() ?: return@observe
            if (payload.purchase.skus.contains(skuDetails.sku)) {
                subViewModel.onPurchaseVerified(payload)
                refresh()
            }
        }
    }

    fun refresh() {
        // A primeType of "0" shows the prime_none text; any other value shows prime_until filled
        // with the stored expiration date.
        statusText.text = if (UserRegistry.primeType == "0") getString(R.string.prime_none)
        else getString(R.string.prime_until, UserRegistry.expirationDate)
    }

    /** One row per product: its label, Google Play's price once known, and a buy button. */
    fun showGoods(goods: List<String>, position: Int) {
        // The status is refreshed first, then every row is removed and rebuilt, so repeated calls
        // do not stack duplicate rows.
        refresh()
        goodsList.removeAllViews()
        goods.forEachIndexed { index, sku ->
            val label = when (sku) {
                "subscribe_3_month" -> "季度会员"
                "subscribe_1_year" -> "一年会员"
                else -> "永久会员"
            }
            goodsList.addView(AppCompatTextView(requireContext()).apply {
                // The price is appended once details for this sku are loaded; until then the label
                // is followed by a space and nothing else.
                text = label + " " + (subViewModel.skuDetails[sku]?.price ?: "")
                // Only the row whose index equals position is marked selected.
                isSelected = index == position
            })
            goodsList.addView(AppCompatButton(requireContext()).apply {
                text = getString(R.string.prime_buy, label)
                // The block starts a purchase for this row's sku, redraws with this index selected
                // and puts the failure message in the status line when the state is not a success.
                runDelayed {
                    val state = requireBilling().startPurchase(requireActivity(), sku)
                    showGoods(goodsOf(), index)
                    if (!state.isSuccess) statusText.text = state.msg
                }
            })
        }
    }
}
