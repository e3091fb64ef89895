/*
 * A click handler for the third section. Each call passes the view model, the shared
 * opened-section state and section number 3 to onSectionClick.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState

internal class SectionThreeClickAction(
    private val portabilityViewModel: com.velnemex.ethanol.common.viewmodel.PortabilityViewModel,
    private val currentOpenedSection: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        onSectionClick(portabilityViewModel, currentOpenedSection, 3)
    }
}
