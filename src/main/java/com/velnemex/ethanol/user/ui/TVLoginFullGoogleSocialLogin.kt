/*
 * Starts a Google social login through the RegisterViewModel on every invocation, passing the
 * Context captured at construction.
 */
package com.velnemex.ethanol.user.ui

import android.content.Context
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.gigya.SocialNetwork

private class TVLoginFullGoogleSocialLogin(
    private val viewModel: RegisterViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.socialLogin(context, SocialNetwork.GOOGLE)
    }
}
