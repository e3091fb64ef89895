/*
 * Waits 500 ms and then reports a seek-ended analytics event for the stored position, unless the
 * given scope is no longer active.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.ethanol.common.CommonSharedAppContainer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class EnigmaHelperOnSliderSeekTo(
    private val appContainer: CommonSharedAppContainer,
    private val position: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(500)
        // The check looks at the passed scope, which may differ from the coroutine running delay.
        if (scope.isActive) {
            appContainer.analyticsManager.notifyOnSeekEnded(
                Any(),
                position,
                Any()
            )
        }
    }
}
