package com.quaravex.prinevex.feature.debug

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.quaravex.prinevex.model.PayjsNativeOrder
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.utils.AppUtil
import org.koin.android.ext.android.inject
import unnamed.PayRepository as PaymentService
import unnamed.BaseContentFragment as NewPage
import unnamed.runDelayed

// (rootLayout is named debugRootLayout here: BaseFragment has a rootLayout.)
// The built part of parked/.../feature/debug/DebugPage.kt: the buttons whose actions are in the build. The other Koin
// look-ups (SessionState, UserStore, ... CookieHolder, defined nowhere) and the other buttons (pay link,
// encrypt, cookie, pay state, collect, dark content, debugUcloud, testSomething) stay there.
@SuppressLint("AutoDispose")
class DebugPage : NewPage() {
    private val paymentService: PaymentService by inject()
    /**
     * Built once, on first access. Every getContentView call returns this same view, and the
     * requireContext calls here run only at that point.
     */
    private val debugRootLayout by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)

            // The debug buttons are only shown in debuggable builds
            if (AppUtil.isDebug()) {

                addView(Button(requireContext()).also {
                    it.text = "diy repo"
                    it.runDelayed(action = ShowDialogAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "测试 pay 支付宝"
                    it.runDelayed(action = DebugPageRefreshAction(this@DebugPage))
                })
                addView(Button(requireContext()).also {
                    it.text = "生成cdkey"
                    it.runDelayed(action = DebugPageMenuAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "test apk 校验"
                    it.runDelayed(action = LogApkDigestAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "jiami 处理"
                    it.runDelayed(action = ShowToastAction(this@DebugPage))
                })
            }
        }
    }

    fun testPay() {
        launch {
            val (order: PayjsNativeOrder?, state: State) = paymentService.requestNativeOrder("test", 10)
        }
    }

    override val isReady: Boolean
        get() = false

    /**
     * Returns the lazily built layout, so the first call constructs all buttons.
     */
    override val contentView: LinearLayout
        get() = debugRootLayout

    companion object
}
