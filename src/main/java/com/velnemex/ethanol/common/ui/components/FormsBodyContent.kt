package com.velnemex.ethanol.common.ui.components

internal class FormsBodyContent(
    private val portabilityViewModel: com.velnemex.ethanol.common.viewmodel.PortabilityViewModel,
    private val appContainer: com.velnemex.ethanol.common.CommonSharedAppContainer,
    private val dirty: Int
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val stateViewModel = portabilityViewModel
            // Keeps dirty's bits 1-3 and moves bits 4-6 up to bits 7-9. For example, dirty 0x13
            // gives 0x82.
            FormsBody(portabilityViewModel, stateViewModel.step1Fail.value, appContainer, composer,
                (dirty and 0xe) or ((dirty shl 3) and 0x380))
        }
    }
}
