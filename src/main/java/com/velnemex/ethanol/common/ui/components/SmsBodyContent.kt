/*
 * A composable wrapper, invoked like a function, that draws SMSBody from the portability view
 * model, the navigation controller and that model's current step3Fail value.
 */
package com.velnemex.ethanol.common.ui.components

internal class SmsBodyContent(
    private val portabilityViewModel: com.velnemex.ethanol.common.viewmodel.PortabilityViewModel,
    private val navController: androidx.navigation.NavController
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        val stateViewModel = portabilityViewModel
        SMSBody(portabilityViewModel, navController, stateViewModel.step3Fail.value)
    }
}
