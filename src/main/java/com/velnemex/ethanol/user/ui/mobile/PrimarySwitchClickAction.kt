/*
 * Flips the receive-all-notifications setting: each invocation stores the negation of the state
 * value, then reads the state again and passes its negation to onPrimarySwitchClicked.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.State

import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel

class PrimarySwitchClickAction(private val notificationsViewModel: NotificationsViewModel,
                               private val selectedReceiveAllNotifications: State<Boolean>): () -> Unit {

    override fun invoke() {
        notificationsViewModel.storeReceiveAllNotifications(!selectedReceiveAllNotifications.value)
        onPrimarySwitchClicked(notificationsViewModel, !selectedReceiveAllNotifications.value)
    }
}
