/*
 * Gives a service its request context, found by the service's key or created under its key and
 * name when the lookup returns null.
 */
package unnamed

import android.app.Service

/**
 * The lookup and any creation run only once, on the first read.
 */
fun Service.serviceRequestContext() = lazy { findRequestContext() ?: requestContext() }

fun Service.findRequestContext()
    = RequestContextLookup.find(this).lookup(RequestContextKeys.key(this))

fun Service.requestContext(source: Any? = null) =
    RequestContextLookup.find(this).create(RequestContextKeys.key(this), RequestContextKeys.name(this), source)
