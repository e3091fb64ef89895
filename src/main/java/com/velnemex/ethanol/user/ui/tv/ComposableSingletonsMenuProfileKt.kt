package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMenuProfileKt {
    /**
     * Hard-coded arguments, including a remote image URL as the photo.
     */
    val lambda1: @Composable () -> Unit = { 
        MenuProfile(firstName = "David", photoUrl = "https://100k-faces.glitch.me/random-image") 
    }
    val lambda2: @Composable () -> Unit = { 
        DisconnectPopupContent({}, {})
    }
}
