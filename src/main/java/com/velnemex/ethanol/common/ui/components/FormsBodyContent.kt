/*
 * A composable wrapper, invoked like a function, that draws FormsBody from the portability view
 * model, that model's current step1Fail value and the shared app container.
 */
package com.velnemex.ethanol.common.ui.components

internal class FormsBodyContent(
    private val portabilityViewModel: com.velnemex.ethanol.common.viewmodel.PortabilityViewModel,
    private val appContainer: com.velnemex.ethanol.common.CommonSharedAppContainer
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        val stateViewModel = portabilityViewModel
        FormsBody(portabilityViewModel, stateViewModel.step1Fail.value, appContainer)
    }
}
