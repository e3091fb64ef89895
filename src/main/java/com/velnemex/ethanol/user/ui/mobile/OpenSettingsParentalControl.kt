package com.velnemex.ethanol.user.ui.mobile

import android.content.Context

import com.velnemex.ethanol.common.ui.components.openSettingsParentalControl

/**
 * Opens through the Context alone, with no NavController involved.
 */
private class OpenSettingsParentalControl(private val context: Context) : () -> Unit {
    override fun invoke() {
        openSettingsParentalControl(context)
    }
}
