package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMenuProfileKt {
    /**
     * Hard-coded arguments, including a remote image URL as the profile.
     */
    val lambda1: @Composable () -> Unit = { 
        MenuProfile(isParentalControl = true, selectedProfile = "David", profile = "https://100k-faces.glitch.me/random-image") 
    }
    val lambda2: @Composable () -> Unit = { 
        DisconnectPopupContent({}, {})
    }
}
