/*
 * Delegates to openSettingsParentalControl with the context, and openParentalControl builds this
 * action and runs it at once without keeping it.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Context

import com.velnemex.ethanol.common.ui.components.openSettingsParentalControl

fun openParentalControl(context: Context) = OpenSettingsParentalControl(context)()

private class OpenSettingsParentalControl(private val context: Context) : () -> Unit {
    override fun invoke() {
        openSettingsParentalControl(context)
    }
}
