/*
 * Holds an optional numeric error code and an optional wrapped exception.
 */
package com.obverel.mobile.android.external.exception

class OpeException(
    val errorCode: Int?,
    val exception: java.lang.Exception?
) : kotlin.Exception()
