/*
 * Shows the Didomi consent preferences over the given activity, and showConsentPreferences creates
 * this action and invokes it once.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.fragment.app.FragmentActivity

import io.didomi.sdk.Didomi

fun showConsentPreferences(activity: FragmentActivity) = ShowDidomiPreferences(activity)()

private class ShowDidomiPreferences(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        Didomi.getInstance().showPreferences(activity)
    }
}
