/*
 * Exception that wraps a throwable and reports it as its non-null cause.
 */
package com.velnemex.ethanol.user.ui.mobile

class LogConsentException(cause: Throwable) : Exception(cause) {
    val wrappedCause: Throwable = cause

    override val cause: Throwable
        get() = wrappedCause
}
