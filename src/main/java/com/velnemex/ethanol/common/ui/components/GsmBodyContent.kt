package com.velnemex.ethanol.common.ui.components

internal class GsmBodyContent(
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
            // This uses the same packing as the forms body, keeping bits 1-3 and moving bits 4-6
            // to 7-9. For example, dirty 0x2A gives 0x10A.
            GSMBody(portabilityViewModel, stateViewModel.step2Fail.value, appContainer, composer,
                (dirty and 0xe) or ((dirty shl 3) and 0x380))
        }
    }
}
