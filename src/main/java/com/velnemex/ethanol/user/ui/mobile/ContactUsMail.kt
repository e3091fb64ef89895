/*
 * Opens the mail client to contact support, and sendMailContact builds this action and invokes it
 * at once.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Context

import com.velnemex.ethanol.common.ui.components.openMailClientToContactUs

fun sendMailContact(context: Context, viewModel: RegisterViewModel) = ContactUsMail(context, viewModel)()

private class ContactUsMail(private val context: Context,
                            private val viewModel: RegisterViewModel) : () -> Unit {
    override fun invoke() {
        // A null buildConfig or null string becomes an empty string instead of failing.
        openMailClientToContactUs(context,
            viewModel.commonAppContainer.buildConfig?.string.orEmpty())
    }
}
