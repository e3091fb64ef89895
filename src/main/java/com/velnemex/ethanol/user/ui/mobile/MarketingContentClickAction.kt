/*
 * Toggles the marketing-content notification preference: each invocation stores the negation of
 * the current state value through NotificationsViewModel.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.State

import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel

class MarketingContentClickAction(private val notificationsViewModel: NotificationsViewModel,
                                  private val selectedMarketingContent: State<Boolean>): () -> Unit {

    override fun invoke() {
        notificationsViewModel.storeMarketingContent(!selectedMarketingContent.value)
    }
}
