package com.quaravex.prinevex.feature.webview

import androidx.lifecycle.ViewModel

/** The web view page's view model; the page keeps no state in it yet. */
class WebViewViewModel : ViewModel()
