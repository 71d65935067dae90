/*
 * Follows the developer's path to the debug page in a debuggable build. It taps the "测试 pay 支付宝"
 * entry, waits until PayJs.orders gains an order, then checks that order's form fields and paid
 * flag. It also checks that UserRegistry.primeType is still "0". tearDown resets UserRegistry and
 * stops Koin.
 */
package com.quaravex.prinevex.account

import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.setting.SettingFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.hostserver.PayJs
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.persistence.UserRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayTest {
    @After
    fun tearDown() {
        UserRegistry.reset()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Unlike an exact match, this accepts any TextView whose text contains text. The first such
     * view in depth-first order is returned, or null if there is none.
     */
    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString().contains(text) }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theDebugPagesAlipayTestOrderIsPlacedUnpaidAndLeavesMembershipOff() {
        // A debuggable build, its developer: the drawer's 设置, a long press on 关于应用, then 测试 pay 支付宝.
        RuntimeEnvironment.getApplication().applicationInfo.flags = RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        LocalHostServer.start()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        UserRegistry.email = "developer@mail.example"
        activity.findViewById<View>(R.id.menu_btn).performClick()
        idle()
        draw(activity)
        activity.findViewById<View>(R.id.pages_entry).performClick()
        idle()
        draw(activity)
        // The activity's primary navigation fragment is the nav host; its last child fragment is
        // the page currently shown.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val list = (host.childFragmentManager.fragments.last() as SettingFragment).recyclerView
        idleUntil(activity, "settings rows") { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, "关于应用") != null }.performLongClick()
        idle()
        // The order count is recorded before the tap, so the wait below detects a new order rather
        // than one left over from before.
        val before = PayJs.orders.size
        find(host.childFragmentManager.fragments.last().requireView(), "测试 pay 支付宝")!!.performClick()
        var waited = 0
        // Up to 100 rounds of a 50 ms sleep plus a one-second idle, stopping as soon as the count
        // changes. If no order arrives, the destructuring below reads whatever order is last, or
        // throws on an empty map.
        while (PayJs.orders.size == before && waited++ < 100) { Thread.sleep(50); idle() }

        // PayJS holds the signed order (10 fen, Alipay), unpaid; nothing turns the membership on.
        val (form, paid) = PayJs.orders.values.last()
        assertEquals(listOf("test", "10", false), listOf(form["out_trade_no"], form["total_fee"], paid))
        assertEquals("0", UserRegistry.primeType)
    }
}
