/*
 * Lays out a trailer widget inside a constraint-aware box, as a vertical stack in portrait and a
 * horizontal split otherwise. Both branches feed the same widget, content and player session to a
 * trailer player and a program info panel. Each branch wires the panel's buttons to a new
 * MediaTrailerWidgetActions built from the same dependencies. The body keeps no state of its own:
 * every constructor argument is held only to be forwarded to these children. Because invoke is an
 * extension operator on BoxWithConstraintsScope, it can only be called from inside such a scope.
 */
package com.velnemex.ethanol.page.ui

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.MenuViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.MediaTrailerWidgetContent
import com.velnemex.ethanol.repository.auvio.data.PlayerSession
import com.velnemex.farkit.log.Log

/**
 * Orientation is fixed by the caller through isPortrait; a new instance is needed for the layout
 * to switch.
 */
internal class MediaTrailerWidgetBody(
    private val isPortrait: Boolean,
    private val widget: PageViewModel.PageWidget?,
    private val content: MediaTrailerWidgetContent,
    private val session: PlayerSession?,
    private val favoriteViewModel: FavoriteViewModel,
    private val appContainer: CommonSharedAppContainer,
    private val showLoginCentive: () -> Unit,
    private val showSnackbar: (String, String, SnackbarDuration, () -> Unit) -> Unit,
    private val context: Context,
    private val navController: NavController?,
    private val menuViewModel: MenuViewModel,
) {
    // Portrait: player above the program info; otherwise side by side.
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // The branch picks between a width-filling column and a row that fills the whole box.
        if (isPortrait) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This debug line is written on every composition of the portrait branch.
                Log.d("TrailerPlayer", "smartphone portrait")
                // Only the portrait player is told to fit the full width; the landscape player
                // relies on its weighted share instead.
                MediaTrailerPlayer(
                    widget = widget,
                    media = content.media,
                    program = content.program,
                    session = session,
                    playerShouldFitFullWidth = true,
                )
                // A new actions object is built on each composition, so it always holds the
                // current content and callbacks.
                ProgramInfo(
                    widget = widget,
                    content = content,
                    favoriteViewModel = favoriteViewModel,
                    videoCount = content.videoCount,
                    onActionButtonClicked = MediaTrailerWidgetActions(
                        content = content,
                        appContainer = appContainer,
                        showLoginCentive = showLoginCentive,
                        favoriteViewModel = favoriteViewModel,
                        showSnackbar = showSnackbar,
                        context = context,
                        navController = navController,
                        menuViewModel = menuViewModel,
                    ),
                )
            }
        } else {
            // The row takes all available space so that the weights below split the full width.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Weights 6.5 and 3.5 sum to 10, giving the player 65% of the width; in a 1000 px
                // row that is 650 px against 350 px for the info panel.
                MediaTrailerPlayer(
                    widget = widget,
                    modifier = Modifier.weight(6.5f),
                    media = content.media,
                    program = content.program,
                    session = session,
                )
                // The panel receives the same actions wiring as in portrait, so button behavior
                // does not depend on orientation.
                ProgramInfo(
                    modifier = Modifier.weight(3.5f),
                    widget = widget,
                    content = content,
                    favoriteViewModel = favoriteViewModel,
                    videoCount = content.videoCount,
                    onActionButtonClicked = MediaTrailerWidgetActions(
                        content = content,
                        appContainer = appContainer,
                        showLoginCentive = showLoginCentive,
                        favoriteViewModel = favoriteViewModel,
                        showSnackbar = showSnackbar,
                        context = context,
                        navController = navController,
                        menuViewModel = menuViewModel,
                    ),
                )
            }
        }
    }
}
