/*
 * Exception subclass built only with no message or cause.
 */
package com.quaravex.prinevex.utils

class TrackException : Exception {
    constructor() : super() {}
}
