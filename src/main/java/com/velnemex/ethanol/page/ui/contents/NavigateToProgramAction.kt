/*
 * Callback object that navigates to the program page of one content item.
 */
package com.velnemex.ethanol.page.ui.contents

import android.net.Uri
import androidx.navigation.NavController
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent

internal class NavigateToProgramAction(
    private val navController: NavController,
    private val content: VideoPageContent,
) : () -> Unit {
    /**
     * programPath is appended right after "page", so a path like "/x" ends up as page/x.
     */
    override fun invoke() = navController.navigate(Uri.parse("auvio://page${content.programPath}"))
}
