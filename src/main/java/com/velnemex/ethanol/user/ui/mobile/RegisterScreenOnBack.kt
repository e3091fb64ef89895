/*
 * Back-press callback that forwards an OnBack user action, with the held context, to the view
 * model's event handler.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Context

import com.velnemex.ethanol.user.ui.mobile.util.UserAction

internal class RegisterScreenOnBack(
    private val viewModel: RegisterViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(context, UserAction.OnBack)
    }
}
