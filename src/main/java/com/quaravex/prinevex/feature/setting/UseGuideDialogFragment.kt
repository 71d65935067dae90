/*
 * Builds a help screen: a toolbar above a scrolling vertical list of underlined link rows, each
 * opening the web view destination with its URL and title, followed by one plain title row. The
 * content layout is created lazily the first time contentView is read, and that pulls in the
 * lazily built toolbar and scroll view. Rows are put into the scroll view by applyBackground,
 * which empties it first, so the list exists only after that call and is rebuilt on each one.
 */
package com.quaravex.prinevex.feature.setting

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import unnamed.BaseContentFragment
import unnamed.createToolbar
import com.toolkit.core.utils.setOnSingleClickListener as runDelayed
import lib.common.android.util.dp
import kotlin.lazy as lazyFast
import kotlin.lazy as lazyView
import unnamed.navigate

class UseGuideDialogFragment : BaseContentFragment() {
    /**
     * The toolbar's back action calls goBack, and the toolbar is built when content is first
     * created.
     */
    private val toolbar: Toolbar by lazyView { createToolbar(R.string.setting_help) { goBack() } }
    /**
     * Passing -1 for both sizes is MATCH_PARENT.
     */
    private val scrollView: NestedScrollView by lazyFast { NestedScrollView(requireContext()).apply { layoutParams = LinearLayout.LayoutParams(-1, -1) } }
    private val content: LinearLayout by lazyView {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The order of addView sets the stacking, with the toolbar on top and the scroll view
            // below it.
            addView(toolbar)
            addView(scrollView)
        }
    }

    fun NestedScrollView.fillGuideContent() {
        addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(createLinkView("常见问题", "https://help.example/common-issues"))
            // Each Space is a full-width gap 5 dp tall that separates one group of links from the
            // next.
            addView(Space(context).apply { layoutParams = ViewGroup.LayoutParams(-1, dp(5)) })
            addView(createLinkView("自定义 Api 教程", "https://help.example/custom-api"))
            addView(createLinkView(getString(R.string.help_github_token), "https://help.example/github-token"))
            addView(createLinkView(getString(R.string.help_github_config), "https://help.example/github-config"))
            addView(createLinkView(getString(R.string.help_github_use), "https://help.example/github-use"))
            addView(Space(context).apply { layoutParams = ViewGroup.LayoutParams(-1, dp(5)) })
            addView(createLinkView(getString(R.string.help_cloudflare), "https://help.example/cloudflare"))
            addView(createLinkView(getString(R.string.help_ftp), "https://help.example/ftp"))
            addView(createLinkView(getString(R.string.help_sftp), "https://help.example/sftp"))
            addView(createLinkView("又拍云教程", "https://help.example/upyun"))
            addView(createLinkView("Ucloud教程", "https://help.example/ucloud"))
            addView(Space(context).apply { layoutParams = ViewGroup.LayoutParams(-1, dp(5)) })
            addView(createLinkView(getString(R.string.help_tinyimage), "https://help.example/tinyimage"))
            addView(createLinkView(getString(R.string.help_chaojibed), "https://help.example/chaojibed"))
            addView(createLinkView(getString(R.string.help_imgur), "https://help.example/imgur"))
            addView(Space(context).apply { layoutParams = ViewGroup.LayoutParams(-1, dp(5)) })
            addView(createLinkView(getString(R.string.help_shortcut), "https://help.example/shortcut"))
            addView(createLinkView(getString(R.string.alert_faq), "https://help.example/faq"))
            // Unlike the rows above, this last row is plain text with no click handler.
            addView(createTitleView(getString(R.string.help_feature_request)))
        })
    }

    /**
     * The padding is 15 dp on every side, and the 14 sp size is set after setTextAppearance, so it
     * replaces the style's text size.
     */
    fun createTitleView(titleText: String) = AppCompatTextView(requireContext()).apply {
        setTextAppearance(R.style.content_body_1)
        val padding = dp(15)
        setPadding(padding, padding, padding, padding)
        setTextSize(14f)
        text = titleText
    }

    fun createLinkView(titleText: String, link: String) =
        AppCompatTextView(requireContext()).apply {
            // ORing in the underline bit keeps every paint flag that is already set.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            setTextAppearance(R.style.content_body_1)
            // This gives a 20 dp left inset and 10 dp above and below, with no right padding.
            setPadding(dp(20), dp(10), 0, dp(10))
            setTextSize(16f)
            text = titleText
            runDelayed {
                // An empty link leaves the row inert; otherwise the fragment navigates to
                // webViewFragment, passing the URL and the row text as the page title.
                if (link.isNotEmpty()) {
                    navigate(
                        this@UseGuideDialogFragment,
                        R.id.webViewFragment,
                        WebViewArgs(url = link, title = titleText)
                    )
                }
            }
        }

    override val contentView: ViewGroup
        get() = content

    override fun applyBackground(animated: Boolean, force: Boolean) {
        super.applyBackground(animated, force)
        // Clearing first keeps repeated calls from adding a second copy of every row.
        scrollView.removeAllViews()
        scrollView.fillGuideContent()
    }

    companion object
}
