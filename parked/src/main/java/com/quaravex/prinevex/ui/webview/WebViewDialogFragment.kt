/*
 * Shows a full-screen dialog with a back-arrow toolbar above a WebView, building every view in
 * code instead of inflating a layout. Once the view exists, it fetches the page at the argument
 * URL with the injected OkHttp client on a background dispatcher. It then encodes the body and
 * hands it to the WebView as HTML data on the main thread. The WebView is destroyed in onDestroy.
 */
package com.quaravex.prinevex.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseSimpleMvrxDialogFragment
import com.quaravex.prinevex.ui.main.MainViewModel
import com.quaravex.viewmodelktx.LifecycleAwareLazy
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.common.android.coroutine.backgroundDispatcher
import lib.common.android.fragment.args.argsToBundle
import lib.common.android.util.LogHelper
import lib.common.android.util.dp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.android.ext.android.inject

class WebViewDialogFragment : BaseSimpleMvrxDialogFragment() {
    companion object {
        /**
         * Puts the args into the arguments bundle, where the argument() delegate reads them back.
         */
        fun newInstance(args: WebViewArgs): WebViewDialogFragment {
            return WebViewDialogFragment().apply {
                arguments = argsToBundle(args)
            }
        }
    }

    private val arg: WebViewArgs by argument()
    private val logHelper = LogHelper("WebViewDialogFragment")

    /**
     * Resolved from the activity's ViewModelStore, so this is the activity-scoped instance, not
     * one tied to this dialog.
     */
    private val mainViewModel: MainViewModel by LifecycleAwareLazy(this) {
        val factory: ViewModelProvider.Factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory).get(MainViewModel::class.java)
    }
    /**
     * Views are built lazily on first access from main-thread callbacks, so unsynchronized lazy is
     * enough.
     */
    private val webView: WebView by lazy(LazyThreadSafetyMode.NONE) {
        WebView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // The top margin equals the toolbar's 50dp height, so the page starts below the
                // toolbar inside the FrameLayout.
                this.setMargins(0, dp(50), 0, 0)
            }
            webViewClient = WebViewClient()
            webChromeClient = WebViewChromeClient()
        }
    }
    private val toolbar: Toolbar by lazy(LazyThreadSafetyMode.NONE) {
        Toolbar(requireContext()).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { close() }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(50)
            )
            title = arg.title
        }
    }
    private val contentLayout: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // A FrameLayout stacks its children, so the toolbar stays visible only because the
            // webView's margin pushes the webView down.
            addView(toolbar)
            addView(webView)
        }
    }

    private val okHttpClient: OkHttpClient by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the dialog style in onCreate, before the dialog window is created.
        setStyle(STYLE_NORMAL, R.style.TransparentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        // Returns the same cached layout, and its children are created on first access here.
        return contentLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the activity-scoped ViewModel's scope, so the fetch is not cancelled when this
        // dialog's view is destroyed.
        mainViewModel.viewModelScope.launch(backgroundDispatcher()) {
            val json = try {
                val url = arg.url
                // The blocking execute() runs off the main thread because of the background
                // dispatcher.
                val response = okHttpClient.newCall(
                    Request.Builder()
                        .get()
                        .url(url)
                        .build()
                ).execute()
                // A null body, or any exception raised by the request, yields an empty string,
                // which loads an empty page.
                response.body?.string() ?: ""
            } catch (e: Exception) {
                ""
            }
            logHelper.d("json = $json")
            // Percent-encodes the body for loadData, then removes every '+' character from the
            // encoded text.
            val data = URLEncoder.encode(json, "UTF-8").replace("+", "")
            // WebView methods must be called on the main thread.
            withContext(Dispatchers.Main) {
                webView.loadData(data, "text/html", "utf-8")
            }
        }
    }

}
