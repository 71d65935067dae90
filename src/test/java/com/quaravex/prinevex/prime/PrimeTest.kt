/*
 * Drives MainActivity's membership dialog and account screens end to end under Robolectric, with
 * LocalHostServer started before each activity. Helpers reach pages by clicking the real drawer
 * and toolbar entries and find buttons by their exact text. idle and settle advance the main
 * looper so that posted and delayed work runs. Purchases go through GooglePayUtil.billingClient:
 * TestPlay answers as Google Play would and hands its purchase straight to PurchaseResultHandler,
 * and whether PlayVerify.purchases knows the token decides if membership turns on.
 */
package com.quaravex.prinevex.prime

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.*
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.prime.PrimeDialogFragment
import com.quaravex.prinevex.feature.setting.SettingFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.hostserver.PayJs
import com.quaravex.prinevex.hostserver.PlayVerify
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.texts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BmobUserRepository
import unnamed.GooglePayUtil
import unnamed.HomeFragment
import unnamed.PayRepository
import unnamed.PurchaseResultHandler
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrimeTest {
    @After
    fun tearDown() {
        // The JVM is shared by this class's tests: the app's default client, no Play purchases, no cached user.
        GooglePayUtil.billingClient = PurchaseResultHandler()
        PlayVerify.purchases.clear()
        UserRegistry.reset()
        stopKoin()
    }

    /**
     * Advances the main looper's clock by one second, running every task that is due by then,
     * delayed ones included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Polls done up to 100 times, with a 50 ms sleep and an idle between tries. It gives up after
     * about 5 s of real time and 100 s of looper time, and never fails by itself; the caller's
     * assertion does.
     */
    private fun settle(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50); idle() }
    }

    private fun tap(view: View, text: String) = findView(view, text)!!.performClick().also { idle() }

    /**
     * Depth-first search for the first TextView whose whole text equals text; buttons are
     * TextViews, so they match too.
     */
    private fun findView(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * setup() takes MainActivity through create, start and resume, and the idle afterwards lets
     * its first fragments come up.
     */
    private fun start(): MainActivity {
        LocalHostServer.start()
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * The navigation host fragment: the page shown is the last fragment in its child fragment
     * manager.
     */
    private fun host(activity: MainActivity) = activity.supportFragmentManager.primaryNavigationFragment!!

    // The drawer's 设置, then the settings toolbar's menu item, opens the membership dialog.
    private fun openPrime(activity: MainActivity): PrimeDialogFragment {
        openSettings(activity)
        // Finds the first Toolbar, depth-first, in the settings page's view tree.
        fun toolbar(view: View): androidx.appcompat.widget.Toolbar? = view as? androidx.appcompat.widget.Toolbar
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { toolbar(group.getChildAt(it)) } }
        toolbar(host(activity).childFragmentManager.fragments.last().requireView())!!.menu.performIdentifierAction(R.id.settingToolbarMenu, 0)
        idle()
        return host(activity).childFragmentManager.fragments.last() as PrimeDialogFragment
    }

    /** Google Play as the test plays it: it sells the goods and reports each bought one as purchased. */
    private class TestPlay(val verified: Boolean) : BillingClient() {
        /**
         * One OK result for every callback, so setup, queries, acknowledgement and consumption all
         * succeed at once, on the caller's thread.
         */
        private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        override fun isReady() = true
        override fun getConnectionState() = ConnectionState.CONNECTED
        override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
        /**
         * Returns one SkuDetails per requested id, priced ¥98 and titled by its id; that price is
         * what the "一年会员 ¥98" label awaited below shows.
         */
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
            listener.onSkuDetailsResponse(ok, params.skusList.map { SkuDetails("""{"productId":"$it","type":"${params.skuType}","price":"¥98","title":"$it"}""") })
        /**
         * Whatever was asked for, the bought product is subscribe_1_year with token token-1, and
         * only when verified is that token entered in PlayVerify.purchases first. The purchase
         * then goes to PurchaseResultHandler's private handle method by reflection, with an OK
         * result, as a purchase update would.
         */
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            val sku = "subscribe_1_year"
            if (verified) PlayVerify.purchases["token-1"] = sku
            val purchase = Purchase("""{"orderId":"GPA.1","packageName":"com.quaravex.prinevex","productId":"$sku","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1"}""", "")
            PurchaseResultHandler::class.java.getDeclaredMethod("handle", BillingResult::class.java, MutableList::class.java)
                .apply { isAccessible = true }.invoke(PurchaseResultHandler, ok, mutableListOf(purchase))
            return ok
        }
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = listener.onAcknowledgePurchaseResponse(ok)
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = listener.onConsumeResponse(ok, params.purchaseToken)
        override fun isFeatureSupported(feature: String) = ok
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = ok
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = ok
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = ok
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = Unit
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = Unit
        override fun endConnection() = Unit
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = Unit
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = Unit
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = Unit
        override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) = Unit
        override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = Unit
        override fun queryPurchaseHistoryAsync(p: String, l: PurchaseHistoryResponseListener) = Unit
        override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = Unit
        override fun queryPurchasesAsync(p: String, l: PurchasesResponseListener) = Unit
    }

    @Test
    fun theGoodsShowAndUnpaidBillingLeavesMembershipOff() {
        val activity = start()
        val page = openPrime(activity)
        val shown = texts(page.requireView())
        assertTrue(listOf("购买季度会员", "购买一年会员", "购买永久会员").all { it in shown })
        assertTrue("会员：未开通" in shown)

        // Google Play is not connected here: nothing is launched and the membership stays off.
        tap(page.requireView(), "购买一年会员")
        assertTrue("谷歌支付服务初始化失败，请检查您的网络" in texts(page.requireView()))
        // "0" is the type with no membership; the purchase tests below wait for it to change from
        // this value.
        assertEquals("0", UserRegistry.primeType)
    }

    @Test
    fun aPurchaseTheServerVerifiesTurnsMembershipOn() {
        GooglePayUtil.billingClient = TestPlay(verified = true)
        val activity = start()
        val page = openPrime(activity)
        // Waits until the product query has filled in the one-year price label, so the tap buys a
        // listed product.
        settle { findView(page.requireView(), "一年会员 ¥98") != null }
        tap(page.requireView(), "购买一年会员")
        // The purchase is handled asynchronously, so the test polls until the type leaves "0"; "3"
        // is the type this verified one-year subscription gives.
        settle { UserRegistry.primeType != "0" }
        assertEquals("3", UserRegistry.primeType)
        assertTrue(texts(page.requireView()).any { it.startsWith("会员到期：") })
    }

    @Test
    fun aPurchaseTheServerDoesNotKnowLeavesMembershipOff() {
        GooglePayUtil.billingClient = TestPlay(verified = false)
        val activity = start()
        val page = openPrime(activity)
        settle { findView(page.requireView(), "一年会员 ¥98") != null }
        tap(page.requireView(), "购买一年会员")
        // Nothing changes on this path, so there is no condition to wait for: twenty fixed rounds
        // let any verification finish before the check.
        repeat(20) { Thread.sleep(50); idle() }
        assertEquals("0", UserRegistry.primeType)
    }

    @Test
    fun homeShowsTheLoggedInUserAndItsPromptOpensTheLoginPage() = runBlocking {
        val activity = start()
        // Signing up through the repository from Koin leaves a logged-in session for HomeFragment
        // to show.
        GlobalContext.get().get<BmobUserRepository>().signUp(IHUser("me@mail.example", "secret1", "me@mail.example"))
        // Each call adds a new HomeFragment over the content view, and commitNow makes its view
        // exist before its text is read.
        fun show(): Fragment = HomeFragment().also {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
        assertTrue(texts(show().requireView()).any { it.startsWith("已登录me@mail.example") })

        // Once the session is over (log out), the card shows the prompt, which leads to the login page.
        UserRegistry.reset()
        // The tap on the prompt must move the activity's NavController to the login page.
        tap(show().requireView(), "未登录，点击登录")
        assertEquals(R.id.loginMailFragment, NavHostFragment.findNavController(host(activity)).currentDestination!!.id)
    }

    /**
     * Opens the drawer with menu_btn, then its pages_entry, idling and drawing after each click;
     * the settings page is then the host's last child fragment.
     */
    private fun openSettings(activity: MainActivity): SettingFragment {
        activity.findViewById<View>(R.id.menu_btn).performClick()
        idle()
        draw(activity)
        activity.findViewById<View>(R.id.pages_entry).performClick()
        idle()
        draw(activity)
        return host(activity).childFragmentManager.fragments.last() as SettingFragment
    }

    // The drawer's 设置, then a long press on its 关于应用 row; answers the destination reached.
    private fun longPressAbout(activity: MainActivity): Int {
        val list = openSettings(activity).recyclerView
        // Waits for rows, because the row is searched among the RecyclerView's current children.
        idleUntil(activity, "settings rows") { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "关于应用" in texts(it) }.performLongClick()
        idle()
        return NavHostFragment.findNavController(host(activity)).currentDestination!!.id
    }

    @Test
    fun theDeveloperEntryOpensTheDebugPageOnlyForTheDeveloper() {
        val activity = start()
        // Only UserRegistry.email differs between the two long presses: this address stays on
        // settings, while the developer's address reaches debugPage.
        UserRegistry.email = "me@mail.example"
        assertEquals(R.id.settingFragment, longPressAbout(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        UserRegistry.email = "developer@mail.example"
        assertEquals(R.id.debugPage, longPressAbout(activity))
    }

    @Test
    fun anAlipayOrderIsSignedAndItsChecksAreThrottled() = runBlocking {
        start()
        val pay = GlobalContext.get().get<PayRepository>()
        // PayJS answers only a request signed with the merchant key (SignInterceptor).
        val order = pay.requestNativeOrder("order-1", 990).first!!
        assertTrue(order.isSuccess && order.qrcode.isNotEmpty())
        // Marks the order paid through PayJs, so the first check reads status 1.
        PayJs.pay(order.payjsOrderId)
        assertEquals(1, pay.checkOrder(order.payjsOrderId).first!!.status)
        // A second check within 4 s is refused without asking PayJS.
        assertEquals("查询过于频繁，请稍后再试", pay.checkOrder(order.payjsOrderId).second.msg)
    }
}
