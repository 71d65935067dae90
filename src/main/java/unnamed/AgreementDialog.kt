/*
 * A non-cancelable consent dialog shows the terms with inline agreement and policy links and
 * blocks use until the user agrees. onCreate sizes the panel and picks the text: a first-time
 * notice, or an update notice when both stored policy update times are non-empty. Agreeing saves
 * the dates and URLs from args into AppConfigurationRegistry, dismisses the dialog and restarts
 * the app. Disagreeing only shows a reminder, and Back ends the process.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog.Builder as ConfirmDialog
import androidx.core.content.ContextCompat.getColor as colorOf
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.AgreementArgs
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.toolkit.core.utils.dp
import com.toolkit.core.utils.setOnSingleClickListener as singleClick
import unnamed.ThemeManager as ThemeUtil
import unnamed.toSpannable as toSpan
import kotlin.system.exitProcess

/**
 * The link callbacks are vars so onDetachedFromWindow can swap them for no-ops.
 */
class AgreementDialog(
  context: Context,
  private val args: AgreementArgs,
  private var onClickUser: () -> Unit,
  private var onClickPrivate: () -> Unit
) : Dialog(context, R.style.DialogWithoutDim) {
  private val rootView: View by bindView(R.id.rootView)

  private val titleText: TextView by bindView(R.id.titleText)

  private val contentText: TextView by bindView(R.id.contentText)

  private val agree: View by bindView(R.id.agree)

  private val disagree: View by bindView(R.id.disagree)

  @SuppressLint("SetTextI18n")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.setLightStatusBar(true)
    window?.setLightNavigationBar(!ThemeUtil.isDark)
    setContentView(R.layout.agreement_dialog_main)
    val width = context.screenWidth()
    // 80% of the screen height, but never taller than 1.5 times the screen width
    val h = (context.screenHeight() * 0.80).coerceAtMost(width * 1.5).toInt()
    // -1 is MATCH_PARENT, so the panel spans the width minus 24 dp margins; on a 1080 x 2340
    // screen, 0.8 x 2340 = 1872 is capped at 1.5 x 1080 = 1620.
    rootView.layoutParams = FrameLayout.LayoutParams(-1, h).apply {
      setMargins(24.dp, 24.dp, 24.dp, 24.dp)
      gravity = Gravity.CENTER
    }
    // Outside taps and Back cannot dismiss the dialog; the key listener below turns Back into an
    // exit instead.
    setCancelable(false)
    setOnKeyListener { di: DialogInterface, keyCode: Int, event: KeyEvent ->
      onKeyPressed(
        di,
        keyCode,
        event
      )
    }
    rootView.setRoundedBackground(Color.WHITE, 5.dp)
    titleText.text = "你好\n"

    // Both times are written only by the agree button, so this is false until an earlier agreement
    // saved two non-empty dates.
    val update =
      AppConfigurationRegistry.privacyPolicyUpdateTime.isNotEmpty() && AppConfigurationRegistry.userPolicyUpdateTime.isNotEmpty()

    // Each link call builds a new builder, so every occurrence in the text carries its own
    // clickable span.
    contentText.text = if (!update) {
      "欢迎你信任并使用小白图床！我们依据相关法律法规制定了".toSpan()
        .append(userAgreementLink())
        .append("和")
        .append(privacyPolicyLink())
        .append("帮助你了解我们收集、使用、存储和共享个人信息的情况，请你在点击之前仔细阅读并充分理解相关条款，其中重点条款已为你标注，方便你了解自己的相关权利。\n\n【请你留意】我们将通过")
        .append(privacyPolicyLink())
        .append("向你说明：\n\n")
        .append("1.你在使用小白图床时，将会提供与具体功能相关的个人信息（仅涉及照片信息、设备信息、操作日志等）；\n")
        .append("2.你可以在设置页面访问您的个人信息并管理你的授权；\n")
        .append("3.我们会采用业界领先的安全技术保护好你的个人信息。未经你的授权同意， 我们不会将上述信息共享给第三方或用于你未授权的其他用途。")
        .append("\n\n你可以通过阅读完整版")
        .append(userAgreementLink())
        .append("和")
        .append(privacyPolicyLink())
        .append("了解详细信息。")
        .append("\n\n如你同意，请点击“同意并继续”开始接受我们的服务。\n")
    } else {
      "我们更新了小白图床".toSpan()
        .append(userAgreementLink())
        .append("和")
        .append(privacyPolicyLink())
        .append("，你可以通过阅读完整版")
        .append(userAgreementLink())
        .append("和")
        .append(privacyPolicyLink())
        .append("了解详细信息。")
        .append("\n如你同意更新后的")
        .append(userAgreementLink())
        .append("和")
        .append(privacyPolicyLink())
        .append("，请点击“同意”继续接受我们的服务。")
    }
    // Without LinkMovementMethod, taps on the clickable spans would not reach their callbacks.
    contentText.movementMethod = LinkMovementMethod.getInstance()
    disagree.setRoundedBackground(Color.parseColor("#f5f5f5"), 60.dp)
    agree.setRoundedBackground(Color.parseColor("#2BBBEE"), 60.dp)
    // Disagreeing leaves this dialog open and only explains that agreement is required.
    disagree.singleClick {
      ConfirmDialog(context)
        .setPositiveButton("确定") { di, _ -> di.dismiss() }
        .setMessage("你需要同意后，才能继续使用小白图床的服务。")
        .show()
    }
    agree.singleClick {
      // A null date is stored as an empty string, so the next launch shows the first-time text
      // again.
      AppConfigurationRegistry.privacyPolicyUpdateTime = args.privatePolicy.updateDate.orEmpty()
      AppConfigurationRegistry.userPolicyUpdateTime = args.userPolicy.updateDate.orEmpty()

      AppConfigurationRegistry.userPolicyUrl = args.userPolicy.url.orEmpty()
      AppConfigurationRegistry.privacyPolicyUrl = args.privatePolicy.url.orEmpty()

      dismiss()
      AppUtil.restartApp()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Release the callers' callbacks once the dialog is gone
    onClickUser = {}
    onClickPrivate = {}
  }

  private fun userAgreementLink(): SpannableStringBuilder {
    // The span lambda reads onClickUser when tapped, so after detach a tap does nothing.
    return "《用户协议》".toSpan(colorOf(context, R.color.colorSchemeB).clickableSpan { onClickUser() })
  }

  private fun privacyPolicyLink(): SpannableStringBuilder {
    return "《隐私政策》".toSpan(colorOf(context, R.color.colorSchemeB).clickableSpan { onClickPrivate() })
  }

  companion object {
    /**
     * Every key event is consumed; the first Back event that is not an auto-repeat ends the
     * process with status 0.
     */
    private fun onKeyPressed(menu: DialogInterface, keyCode: Int, e: KeyEvent): Boolean {
      if (keyCode == KeyEvent.KEYCODE_BACK && e.repeatCount == 0) {
        exitProcess(0)
      }
      return true
    }
  }
}
