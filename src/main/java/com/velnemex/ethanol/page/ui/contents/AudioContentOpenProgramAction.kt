/*
 * A callback that navigates to the program page through a deep link built from the content's
 * programPath.
 */
package com.velnemex.ethanol.page.ui.contents

import android.net.Uri
import androidx.navigation.NavController
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent

internal class AudioContentOpenProgramAction(
    private val navController: NavController,
    private val content: AudioPageContent
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(Uri.parse("auvio://page${content.programPath}"))
    }
}
