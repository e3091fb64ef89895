/*
 * A composable wrapper, invoked like a function, that draws GSMBody from the portability view
 * model, that model's current step2Fail value and the shared app container.
 */
package com.velnemex.ethanol.common.ui.components

internal class GsmBodyContent(
    private val portabilityViewModel: com.velnemex.ethanol.common.viewmodel.PortabilityViewModel,
    private val appContainer: com.velnemex.ethanol.common.CommonSharedAppContainer
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        val stateViewModel = portabilityViewModel
        GSMBody(portabilityViewModel, stateViewModel.step2Fail.value, appContainer)
    }
}
