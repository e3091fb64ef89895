/*
 * Toggles the generic-content notification preference: each invocation stores the negation of the
 * current state value through NotificationsViewModel.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.State

import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel

class GenericContentClickAction(private val notificationsViewModel: NotificationsViewModel,
                                private val selectedGenericContent: State<Boolean>): () -> Unit {

    override fun invoke() {
        notificationsViewModel.storeGenericContent(!selectedGenericContent.value)
    }

}
