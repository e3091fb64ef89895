/*
 * Holds everything startContent needs for one content item and runs it only when invoked, which
 * lets a caller pass content start-up around as a plain no-argument callback.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent

internal class StartContentAction2(
    private val appContainer: CommonSharedAppContainer,
    private val navController: NavController,
    private val context: Context,
    private val content: VideoPageContent,
) : () -> Unit {
    override fun invoke() = startContent(appContainer, navController, context, content)
}
