/*
 * A private callback that passes the captured app container, navigation controller and audio
 * content to startContent. This lets the start logic be handed around as a plain () -> Unit.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent

private class AudioContentStartContentAction(
    private val appContainer: CommonSharedAppContainer,
    private val navController: NavController,
    private val content: AudioPageContent
) : Function0<Unit> {
    override fun invoke() {
        startContent(
            appContainer = appContainer,
            navController = navController,
            content = content
        )
    }
}
