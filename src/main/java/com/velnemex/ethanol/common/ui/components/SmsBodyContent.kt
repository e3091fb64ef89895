package com.velnemex.ethanol.common.ui.components

internal class SmsBodyContent(
    private val portabilityViewModel: com.velnemex.ethanol.common.viewmodel.PortabilityViewModel,
    private val navController: androidx.navigation.NavController,
    private val dirty: Int
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val stateViewModel = portabilityViewModel
            // Always sets bit 6 and keeps only dirty's bits 1-3. For example, dirty 0x13 gives
            // 0x42.
            SMSBody(portabilityViewModel, navController, stateViewModel.step3Fail.value, composer,
                0x40 or (dirty and 0xe))
        }
    }
}
