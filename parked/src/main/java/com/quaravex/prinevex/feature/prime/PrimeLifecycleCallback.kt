/*
 * Turns billing session-state events into an in-app banner that tells the user which product their
 * store account already owns. Each emitted state is checked against the owner's lifecycle, then
 * only AlreadyOwned purchases are turned into a banner message. The banner holder from the dialog
 * fragment is filled in, shown with a fade, and hidden after a delay.
 */
package com.quaravex.prinevex.feature.prime

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AlreadyOwned
import unnamed.BillingEvents
import unnamed.StringResources
import unnamed.onClick

class PrimeLifecycleCallback(
    private val checkLifecycle: Boolean,
    private val minState: Lifecycle.State,
    private val owner: LifecycleOwner,
    private val fragment: PrimeDialogFragment,
) : FlowCollector<BillingEvents.SessionState?> {
    /**
     * Null values and purchase types other than AlreadyOwned do nothing.
     */
    override suspend fun emit(value: BillingEvents.SessionState?) {
        // Events are dropped only when checkLifecycle is true and the owner is below minState, so
        // a false flag lets every event through.
        if ((checkLifecycle && !owner.lifecycle.currentState.isAtLeast(minState)).not()) {
            value?.let { sessionState ->
                if (sessionState.purchaseType() == AlreadyOwned::class.java) {
                    val purchaseInfo = sessionState.purchaseInfo() as AlreadyOwned
                    val bannerHolder = fragment.bannerHolder()
                    val text =
                        "您已经使用 Google 为其他邮箱账号订阅了产品：" +
                            when {
                                // Order matters: a list holding both IDs gets the quarterly label,
                                // and any other product list falls through to the permanent label.
                                purchaseInfo.purchase().products().contains("subscribe_3_month") -> "季度会员"
                                purchaseInfo.purchase().products().contains("subscribe_1_year") -> "一年会员"
                                else -> "永久会员"
                            }
                    // The fixed prefix means text is never empty, so this gate depends only on the
                    // noneText comparison or debug mode.
                    if (text.isEmpty().not() && (text != StringResources.noneText() || AppUtil.isDebugMode())) {
                        bannerHolder.attach()
                        // Cancelling a running fade keeps its end action from posting a second
                        // hide task.
                        bannerHolder.container().animate().cancel()
                        with(bannerHolder.titleView()) {
                            isVisible = true
                            setText(text)
                        }
                        bannerHolder.subtitleView().apply {
                            isGone = true
                            setText("")
                        }
                        bannerHolder.actionView().apply {
                            isGone = true
                            setText("")
                        }
                        bannerHolder.contentView().onClick {
                            bannerHolder.hide()
                        }
                        bannerHolder.closeView().onClick {
                            bannerHolder.dismiss()
                        }
                        // Already fully shown: only restart the auto-hide timer
                        if (bannerHolder.container().alpha == 1f) {
                            // Removing the task before posting again keeps only one pending hide,
                            // so the 4000 ms window restarts.
                            bannerHolder.container().removeCallbacks(bannerHolder.hideTask())
                            bannerHolder.container().postDelayed(bannerHolder.hideTask(), 4000)
                        } else {
                            // The fade runs from the current alpha for 400 ms, so the banner hides
                            // about 4400 ms after this starts.
                            bannerHolder.container().animate()
                                .alpha(1f)
                                .setDuration(400)
                                .withEndAction {
                                    bannerHolder.container().postDelayed(bannerHolder.hideTask(), 4000)
                                }
                                .start()
                        }
                    }
                }
            }
        }
    }
}
