/*
 * Shows a web page in a fragment whose view is a frame holding a toolbar, a WebView and a thin
 * progress bar, all built lazily in code when contentView is first read. onViewCreated picks what
 * to load from the arguments: a page body fetched with OkHttp and written in through JavaScript, a
 * plain GET, or a form POST. The WebView and chrome clients show and hide the progress bar, and
 * when a page finishes they may fetch or inject more content. The htmlLoaded flag keeps the
 * arg.html injection to at most one run. applyBackground rebuilds the toolbar menu with two
 * always-visible actions.
 */
package com.quaravex.prinevex.feature.webview

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.home.HomeViewModel
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.android.ext.android.inject
import unnamed.BaseContentFragment
import lib.common.android.util.dp
import kotlinx.coroutines.Dispatchers as DispatcherPool
import kotlinx.coroutines.CoroutineExceptionHandler as LogCoroutineExceptionHandler
import unnamed.TaggedLogger
import com.toolkit.core.util.AppUtils.copyText as copyToClipboard
import com.airbnb.mvrx.args as fragmentArgs
import unnamed.gone
import kotlin.lazy
import kotlin.lazy as lazyView
import kotlin.lazy as viewLazy
import unnamed.visible

@SuppressLint("SetJavaScriptEnabled")
class WebViewFragment : BaseContentFragment() {
    /**
     * Starts false and is set true only after the arg.html injection in onPageFinished, so later
     * page finishes skip both injection blocks.
     */
    internal var htmlLoaded = false

    private val logger = TaggedLogger("WebViewDialogFragment")

    private val httpClient: OkHttpClient by inject()

    private val viewModel by ViewModelLifecycleAwareLazy(this) { WebViewViewModel() }

    override fun onDestroyView() {
        webView.destroy()
        super.onDestroyView()
    }

    internal val arg: WebViewArgs by fragmentArgs()

    /**
     * Spans the full width at 2dp tall; the top margin of 50dp equals the toolbar height, so it
     * sits just under the toolbar.
     */
    internal val progressBar: ProgressBar by viewLazy {
        ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
            progress = 0
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dp(2)
            ).apply {
                setMargins(0, dp(50), 0, 0)
            }
        }
    }

    /**
     * Built on first use; the back arrow routes to the same back handling as the hardware Back
     * key, and the title comes from the arguments.
     */
    private val toolbar: Toolbar by lazyView {
        Toolbar(requireContext()).apply {
            setNavigationIcon(R.drawable.ic_chevron_left)
            setNavigationOnClickListener {
                onBackPressedCompat()
            }
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50))
            title = arg.title
        }
    }

    /**
     * Created once per fragment instance and reused by every member that touches webView, so
     * clients and settings are applied only on first access.
     */
    internal val webView: WebView by lazy {
        WebView(requireContext()).apply {
            // Only the first event of a key press is handled; repeats return false and pass
            // through. Back walks the WebView history first and leaves the screen only when there
            // is nothing to go back to.
            setOnKeyListener { _, keyCode, event ->
                if (event.repeatCount != 0) {
                    false
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (canGoBack()) {
                            goBack()
                        } else {
                            onBackPressedCompat()
                        }
                    }
                    // Any first key event is reported as consumed, whatever its key code.
                    true
                }
            }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // Offset by the 50dp toolbar height, since the parent is a FrameLayout and
                // children would otherwise overlap at the top.
                setMargins(0, dp(50), 0, 0)
            }
            webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(
                    view: WebView?, handler: SslErrorHandler?, error: SslError?
                ) {
                    if (handler == null) {
                        return
                    }
                    // Any certificate error cancels the load instead of proceeding.
                    handler.cancel()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url.isNullOrBlank() && url is String) {
                        view?.loadUrl(url as String)
                        return true
                    } else {
                        return false
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    this@WebViewFragment.progressBar.visible()
                    logger.debug("onPageStarted: url = $url")
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    this@WebViewFragment.progressBar.gone()
                    logger.debug("onPageFinished: url = $url")
                    // A URL containing ".coding.net" gets its body fetched directly and written
                    // into the page. This branch never sets htmlLoaded, so it runs again on each
                    // later page finish.
                    if (isCodingHost(arg.url) && !htmlLoaded) {
                        // Runs in its own scope on the IO dispatcher; the exception handler only
                        // logs failures, and a failed request falls back to an empty body.
                        CoroutineScope(DispatcherPool.IO + LogCoroutineExceptionHandler { _, e -> logger.error(e.toString()) }).launch {
                            val json = try {
                                httpClient.newCall(
                                    Request.Builder()
                                        .get()
                                        .url(arg.url)
                                        .build()
                                ).execute().body?.string().orEmpty()
                            } catch (e: Exception) {
                                ""
                            }
                            logger.debug("json = $json")
                            withContext(Dispatchers.Main) {
                                // Percent-encoding keeps quotes and backslashes out of the
                                // JavaScript string literal, and decodeURIComponent in the page
                                // turns the escapes back into text before document.write.
                                val newStr1 = URLEncoder.encode(json, "UTF-8").replace("+", "")
                                view?.loadUrl("javascript:document.write(decodeURIComponent(\"${newStr1}\"))")
                            }
                        }
                    }
                    // Runs only once, and only when arg.html is non-blank. It writes a fixed JSON
                    // text into the page and then sets window.tokenFormJson from a FormDataJson
                    // serialized by Gson.
                    if (!htmlLoaded && !arg.html.isNullOrBlank()) {
                        val formDataJson =  HomeViewModel.LocalFile.FormDataJson(key = "YOUR_API_KEY", token = "YOUR_API_TOKEN")
                        val json =  "{\"pic\":[\"https://files.example/2021/101/31c31f82e0fb96ff7a2c68f2c053e395.resp\"],\"officialKey\":\"uploads/000/000/633/07ac222a-f2f6-425a-8510-92c39f6eea07.jpeg\",\"delete\":\"https://delete.example/delFile.php\",\"msg\":\"succ\"}"
                        logger.debug("json = $json")
                        val newStr = URLEncoder.encode(json, "UTF-8").replace("+", "")
                        val secondJson = Gson().toJson(formDataJson)
                        // These two loads are queued in order, so the document is written before
                        // the global variable is assigned.
                        loadUrl("javascript:document.write(decodeURIComponent(\"${newStr}\"))")
                        loadUrl("javascript:window.tokenFormJson = decodeURIComponent(\"${
                            URLEncoder.encode(secondJson, "UTF-8").replace("+", "")

                        }\")")
                        htmlLoaded = true
                    }
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                    logger.debug("onLoadResource: url = $url")
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    logger.debug("onProgressChanged: progress = $newProgress")
                    // Progress runs 0 to 100, matching max; reaching 100 hides the bar, which
                    // onPageStarted shows again for the next load.
                    this@WebViewFragment.progressBar.apply {
                        progress = newProgress
                        if (newProgress >= 100) {
                            gone()
                        }
                    }
                }

                override fun onJsAlert(
                    view: WebView?, url: String?, message: String?, result: JsResult?
                ): Boolean {
                    // Shows the page's alert text in a native dialog; the JsResult is confirmed
                    // only when the button is tapped, so the page's alert call stays blocked until
                    // then.
                    AlertDialog.Builder(view!!.context).apply {
                        setTitle("来自网页的告警")
                        setMessage(message)
                        setPositiveButton("好", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                result?.confirm()
                            }
                        })
                        show()
                    }
                    // Returning true tells the WebView the alert is handled here, so the default
                    // dialog is not shown.
                    return true
                }
            }

            // Allows insecure subresources on secure pages; JavaScript and DOM storage must be on
            // for the javascript: injections and page scripts.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.blockNetworkImage = false
        }
    }

    /**
     * Children are added in this order, so the progress bar is drawn on top of the web view.
     */
    private val layout: FrameLayout by lazyView {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            addView(toolbar)
            addView(webView)
            addView(progressBar)
        }
    }

    internal fun isCodingHost(url: String): Boolean {
        return url.contains(".coding.net")
    }

    override fun applyBackground(window: Boolean, content: Boolean) {
        super.applyBackground(window, content)
        toolbar.apply {
            setTitleTextAppearance(toolbar.context, R.style.style_160)
            setNavigationIcon(R.drawable.ic_close)
            // Removing items 1 and 2 first keeps repeated calls from adding duplicate actions.
            menu.removeItem(1);
            menu.removeItem(2);
            menu.add(0, 1, 0, "").let {
                it.setIcon(R.drawable.ic_refresh)
                it.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                it.setOnMenuItemClickListener {
                    onReloadMenuClick(it)
                }
            }
            menu.add(0, 2, 0, "").let {
                it.setIcon(R.drawable.ic_share)
                it.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                it.setOnMenuItemClickListener {
                    onCopyUrlMenuClick(it)
                }
            }
        }
    }

    /**
     * Despite its name, this copies arg.url to the clipboard and shows a hint; it is wired to the
     * first (refresh-icon) item.
     */
    private fun onReloadMenuClick(it: MenuItem): Boolean {
        copyToClipboard(arg.url)
        showMessage(getString(R.string.hint_url_copyed))
        return true
    }

    /**
     * Wired to the second (share-icon) item; it only hands off to AppUtil and does not touch the
     * URL.
     */
    private fun onCopyUrlMenuClick(it: MenuItem): Boolean {
        AppUtil.launchWeChat()
        return true
    }

    /**
     * Reading this builds the whole view tree on first access, through the layout, toolbar,
     * webView and progressBar lazies.
     */
    override val contentView: FrameLayout get() = layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Branches are checked in order: a non-empty html argument wins, and postParams matter
        // only when html is empty.
        if (arg.html.isNotEmpty()) {
            // Fetch the page source and write it into the WebView
            launch(DispatcherPool.IO) {
                val json = try {
                    httpClient.newCall(
                        Request.Builder()
                            .get()
                            .url(arg.html)
                            .build()
                    ).execute().body?.string().orEmpty()
                } catch (e: Exception) {
                    ""
                }
                logger.debug("json = $json")
                val newStr1 = URLEncoder.encode(json, "UTF-8").replace("+", "")
                withContext(Dispatchers.Main) {
                    webView.loadUrl("javascript:document.write(decodeURIComponent(\"${newStr1}\"))")
                }
            }
        } else if (arg.postParams.isEmpty()) {
            webView.loadUrl(arg.url)
        } else {
            // Sends a form-encoded POST body built from postParams.
            webView.postUrl(arg.url, arg.postParams.encodePostParams())
        }
    }

    /**
     * Joins URL-encoded pairs with "&" in the map's iteration order; for example mapOf("a" to "x
     * y", "b" to "1&2") gives "a=x+y&b=1%262" as UTF-8 bytes. An empty map gives an empty array.
     */
    private fun Map<String, String>.encodePostParams(): ByteArray {
        return entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }.toByteArray()
    }

    companion object
}
