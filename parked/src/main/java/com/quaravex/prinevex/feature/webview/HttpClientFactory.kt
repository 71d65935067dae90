package com.quaravex.prinevex.feature.webview

import android.content.ComponentCallbacks
import okhttp3.OkHttpClient
import unnamed.ComponentScopes
import unnamed.InjectionQualifier

// Resolves the OkHttpClient from the scope bound to the given component
class HttpClientFactory(
    val callbacks: ComponentCallbacks,
    val qualifier: InjectionQualifier?,
    val parameters: (() -> Any?)?
) : Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        // The scope is looked up on each call, not at construction, so building this resolves
        // nothing.
        return ComponentScopes.scopeOf(callbacks).get(OkHttpClient::class, qualifier, parameters)
    }

}
