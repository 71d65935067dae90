/*
 * Builds a debug screen as a full-size, white, vertical LinearLayout and hands it to the NewPage
 * base class as its content view. The layout is created lazily on the first getContentView call.
 * Only when the app is debuggable is it filled with buttons, and each button's click is bound to
 * an action object, most of which receive this page. One button also starts a task, while the
 * layout is built, that watches a PayState it shares with that button's click action. The
 * dependencies come from Koin and are resolved only when first read.
 */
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
import org.koin.core.parameter.parametersOf
import unnamed.CookieHolder
import unnamed.NewPage
import unnamed.OrderStore
import unnamed.PayState
import unnamed.PaymentService
import unnamed.RepoService
import unnamed.Session
import unnamed.SessionState
import unnamed.SettingsStore
import unnamed.UcloudStore
import unnamed.UploadService
import unnamed.UserStore
import unnamed.setClickAction

@SuppressLint("AutoDispose")
class DebugPage : NewPage() {
    /**
     * Koin's inject() is a lazy delegate, so each of these dependencies is looked up on first
     * access rather than when the page is constructed.
     */
    private val sessionState: SessionState by inject()
    private val userStore: UserStore by inject()
    private val ucloudStore: UcloudStore by inject()
    private val paymentService: PaymentService by inject()
    private val repoService: RepoService by inject()
    private val uploadService: UploadService by inject()
    private val session: Session by inject()
    private val orderStore: OrderStore by inject()
    /**
     * parametersOf() with no arguments passes an empty parameter list to the Koin definition.
     */
    private val settingsStore: SettingsStore by inject(parameters = { parametersOf() })
    private val cookieHolder: CookieHolder by inject(parameters = { parametersOf() })
    private var payUrl = ""
    /**
     * Built on the first read, which comes through getContentView. requireContext() throws if the
     * page is not attached to a context, so this must not be read before attachment.
     */
    private val rootLayout by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)

            // The debug buttons are only shown in debuggable builds
            if (AppUtil.isDebuggable(requireContext())) {

                addView(Button(requireContext()).also {
                    it.text = "diy repo"
                    it.setClickAction(action = ShowDialogAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "生成支付链接"
                    it.setClickAction(action = PayLinkAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "生成加密"
                    it.setClickAction(action = EncryptAction())
                })

                addView(Button(requireContext()).also {
                    it.text = "测试 cookie"
                    it.setClickAction(action = DebugPageLoginAction(this@DebugPage))
                })
                addView(Button(requireContext()).also {
                    it.text = "测试 pay 支付宝"
                    it.setClickAction(action = DebugPageRefreshAction(this@DebugPage))
                })
                addView(Button(requireContext()).also {
                    it.text = "生成cdkey"
                    it.setClickAction(action = DebugPageMenuAction(this@DebugPage))
                })

                // let is used instead of also, so the button has to be returned explicitly on the
                // last line for addView to receive it. This button's text is not set here.
                addView(Button(requireContext()).let {
                    // This single PayState instance is passed to both the watcher task and the
                    // click action, together with this same button.
                    val payState = PayState()

                    // The task is launched while the layout is being built, so it starts on the
                    // first getContentView call, not on a click.
                    launchTask {
                        watchPayState(this@DebugPage, payState, button = it)
                    }

                    it.setClickAction(action = PayAction(this@DebugPage, payState, it))
                    it
                })
                addView(Button(requireContext()).also {
                    it.text = "测试收藏"
                    it.setClickAction(action = CollectTestAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "测试 darkcontent"
                    it.setClickAction(action = DarkContentAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "test apk 校验"
                    it.setClickAction(action = LogApkDigestAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "jiami 处理"
                    it.setClickAction(action = ShowToastAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "debugUcloud"
                    it.setClickAction(action = UploadPictureAction(this@DebugPage))
                })

                addView(Button(requireContext()).also {
                    it.text = "testSomething"
                    it.setClickAction(action = TestSomethingAction(this@DebugPage))
                })
            }
        }
    }

    private fun testPay() {
        launchTask {
            val (order: PayjsNativeOrder, state: State) = paymentService.order("test", 10)
        }
    }

    /**
     * Returns false every time, whatever the page's state.
     */
    override fun isReady(): Boolean {
        return false
    }

    /**
     * The first call triggers the lazy build of rootLayout, including the debug check and the
     * launch of the watcher task. Later calls return the same instance.
     */
    override fun getContentView(): LinearLayout {
        return rootLayout
    }

    companion object
}
