/*
 * Defers startContent for one content item until invoked, capturing the container, navigation
 * controller and context it needs, so the whole call can be handed over as a no-argument click
 * callback.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent

internal class StartContentAction(
    private val appContainer: CommonSharedAppContainer,
    private val navController: NavController,
    private val context: Context,
    private val content: VideoPageContent,
) : () -> Unit {
    override fun invoke() = startContent(appContainer, navController, context, content)
}
