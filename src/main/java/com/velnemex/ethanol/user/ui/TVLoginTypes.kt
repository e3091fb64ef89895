/*
 * Sealed set of login options, each holding a title string and the composable content shown for
 * that option.
 */
package com.velnemex.ethanol.user.ui

import androidx.compose.runtime.Composable

sealed class TVLoginTypes(val title :String, val content : @Composable ()-> Unit) {
    class QRCode(title: String, content : @Composable ()-> Unit) :
        TVLoginTypes(title , content )
    class URLPairing(title: String, content : @Composable ()-> Unit) :
        TVLoginTypes(title , content )
    class LocalGoogleAccount(title: String, content : @Composable ()-> Unit) :
        TVLoginTypes(title , content )
}
