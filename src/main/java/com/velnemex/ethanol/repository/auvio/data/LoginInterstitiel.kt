package com.velnemex.ethanol.repository.auvio.data

/**
 * LoginInterstitiel data class.
 */
data class LoginInterstitiel(
    /**
     * An interstitiel title.
     */
    val title: String,

    /**
     * An interstitiel login button label.
     */
    val loginLabel: String,

    /**
     * An interstitiel register button label.
     */
    val registerLabel: String,

    /**
     * An interstitiel cancel button label.
     */
    val cancelLabel: String,

    /**
     * An interstitiel logo URL.
     */
    val logoUrl: String,
)
