/*
 * Each method passes tag, message and throwable unchanged to the android.util.Log method of the
 * same level, with no filtering, formatting or tag checks. Leaving throwable at its null default
 * logs the message with no stack trace.
 */
package com.velnemex.farkit.log

/**
 * The kit's logger: forwards to [android.util.Log] with the throwable, when one is given.
 */
object Log {
    fun v(tag: String, message: String, throwable: Throwable? = null) {
        android.util.Log.v(tag, message, throwable)
    }

    fun d(tag: String, message: String, throwable: Throwable? = null) {
        android.util.Log.d(tag, message, throwable)
    }

    fun i(tag: String, message: String, throwable: Throwable? = null) {
        android.util.Log.i(tag, message, throwable)
    }

    fun w(tag: String, message: String, throwable: Throwable? = null) {
        android.util.Log.w(tag, message, throwable)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        android.util.Log.e(tag, message, throwable)
    }
}
