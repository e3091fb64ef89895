/*
 * Renders the detail screen for one audio item. A header body sits side by side on tablet or
 * landscape and is stacked otherwise, followed by a horizontally scrolling row of actions, then
 * the description, casting and tags. Playback taps go through startContent, which sends signed-in
 * users to the sticky player service and everyone else to the login prompt. Favorite and share
 * taps build an action object and invoke it at once. Two LiveData values from the page view model
 * drive the screen: resumeMedia switches the play label and reveals restart, and shareUrl decides
 * whether the share button appears.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.components.Casting
import com.velnemex.ethanol.common.ui.components.FavoriteButton
import com.velnemex.ethanol.common.ui.components.IconTextButton
import com.velnemex.ethanol.common.ui.components.Tags
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive
import java.time.Duration
import java.util.Date

// ─── UIStack ────────────────────────────────────────────────────────────────

// Lays the content out in a centered row when horizontal, otherwise in a column.
@Composable
private fun UIStack(modifier: Modifier, horizontalDirection: Boolean, content: @Composable () -> Unit) {
    if (horizontalDirection) {
        Row(modifier = modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            content()
        }
    } else {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            content()
        }
    }
}

// Opens the login prompt for anonymous users, otherwise starts the podcast playback.
internal fun startContent(appContainer: CommonSharedAppContainer, navController: NavController, content: AudioPageContent) {
    // The sign-in check runs when the button is tapped, not at composition, because this is called
    // from onClick lambdas. A user who signs in later therefore gets playback on the next tap.
    if (!appContainer.isUserConnected()) {
        openLoginCentive(navController, false, appContainer)
    } else {
        // No fromStart argument is passed here, unlike the restart button, which passes fromStart
        // = true.
        appContainer.stickyPlayerService.startId(content.resourceId, ContentPlaybackType.PODCAST)
    }
}

// The favorite button's tap for a guest: favorites need a signed-in user.
private fun openFavoriteIntent(container: CommonSharedAppContainer, navController: NavController) =
    AudioContentOpenLoginAction(navController, container)()

/**
 * The observed State object itself is handed to the action, not a snapshot of its value.
 */
private fun openShareIntent(context: Context, shareUrl: State<String?>) =
    AudioContentShareAction(context, shareUrl)()

// ─── AudioContent ───────────────────────────────────────────────────────────

@Composable
fun AudioContent(
    title: String,
    tabletLayout: Boolean,
    landscapeLayout: Boolean,
    content: AudioPageContent,
    favoriteViewModel: FavoriteViewModel,
    pageViewModel: PageViewModel,
    showSnackbar: (message: String, action: String, duration: SnackbarDuration, clickCallback: () -> Unit) -> Unit,
    navController: NavController
) {
    val container = LocalAppContainer.current
    val now = Date()
    // Holds the time left until publishedTo. For example, publishedTo one hour after now gives a
    // Duration of 3,600,000 ms. A date in the past gives a negative Duration, and a null date
    // gives zero. Because now is taken on every recomposition, the value shrinks as the screen
    // recomposes.
    val publishInstant = content.publishedTo?.let { Duration.ofMillis(it.time - now.time) } ?: Duration.ofMillis(0)
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val commonPadding = Modifier.padding(start = 17.dp, end = 17.dp)
    // Wide layouts (tablet or landscape) use a 296 dp image; phones in portrait use 256 dp.
    val imageHeight = if (tabletLayout || landscapeLayout) 296.dp else 256.dp
    // observeAsState subscribes to the LiveData and recomposes on each change. Its value is null
    // until the first emission, so Listen is shown and restart is hidden until then.
    val resumeItem = pageViewModel.resumeMedia.observeAsState()
    val resumeItemProp: IMediaWidgetItem? = resumeItem.value
    val context = LocalContext.current
    AuvioTheme(true) {
        Column {
            // tabletLayout is passed again beside the combined wide flag, so the body can tell a
            // tablet from a landscape phone.
            UIStack(
                Modifier,
                horizontalDirection = tabletLayout || landscapeLayout
            ) { AudioContentBody(tabletLayout || landscapeLayout, content, imageHeight, commonPadding, tabletLayout, publishInstant, resumeItemProp != null, context, resumeItem) }
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(start = 17.dp, top = if (tabletLayout || landscapeLayout) 31.dp else 0.dp, end = 17.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Resume and Listen differ only in label; both take the same startContent path.
                IconTextButton(
                    text = stringResource(id = if (resumeItemProp != null) R.string.resume else R.string.listen),
                    icon = R.drawable.ic_play,
                    onClick = { startContent(container, navController, content) }
                )
                // Restart is offered only when there is a resume position and the user is signed
                // in. It calls startId directly, from the start, because the sign-in check is
                // already met.
                if (resumeItemProp != null && container.isUserConnected()) {
                    IconTextButton(
                        text = stringResource(id = R.string.restart),
                        icon = R.drawable.ic_rewatch,
                        onClick = { container.stickyPlayerService.startId(content.resourceId, ContentPlaybackType.PODCAST, fromStart = true) }
                    )
                }
                // A null programResourceType fails the == true test, so no button is shown. The
                // match ignores case, so "program" counts as well.
                if (content.programResourceType?.equals("PROGRAM", ignoreCase = true) == true) {
                    IconTextButton(
                        text = stringResource(id = R.string.all_episodes),
                        icon = R.drawable.ic_all_episodes,
                        onClick = AudioContentOpenProgramAction(navController, content)
                    )
                }
                // Guests who tap favorite are routed to openFavoriteIntent instead of changing the
                // favorite.
                FavoriteButton(
                    content = content,
                    favoriteViewModel = favoriteViewModel,
                    onLoginRequired = { openFavoriteIntent(container, navController) },
                    showSnackbar = showSnackbar
                )
                val shareUrl = pageViewModel.shareUrl.observeAsState()
                // The share button is composed only while shareUrl holds a non-null value; the
                // cast in its onClick relies on this check.
                shareUrl.value?.let {
                    IconTextButton(
                        text = stringResource(id = R.string.share),
                        icon = R.drawable.ic_share,
                        onClick = { openShareIntent(context, shareUrl as State<String>) }
                    )
                }
            }
            Column(
                modifier = commonPadding
            ) {
                Text(
                    content.description,
                    modifier = Modifier.padding(top = if (tabletLayout) 30.dp else 20.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
                Box(
                    modifier = Modifier.padding(top = 20.dp),
                    contentAlignment = Alignment.TopStart,
                    propagateMinConstraints = false
                ) {
                    // Wide layouts put casting and tags side by side with a 50 dp gap; portrait
                    // stacks them with a 26 dp gap.
                    if (tabletLayout || landscapeLayout) {
                        Row(horizontalArrangement = Arrangement.spacedBy(50.dp), verticalAlignment = Alignment.Top) {
                            Casting(screenWidth = screenWidth, casting = content.casting)
                            // Tags receives only the tag names; the rest of each tag object is
                            // dropped here.
                            Tags(tags = content.tags.map { it.name })
                        }
                    } else {
                        Column(verticalArrangement = Arrangement.spacedBy(26.dp), horizontalAlignment = Alignment.Start) {
                            Casting(screenWidth = screenWidth, casting = content.casting)
                            Tags(tags = content.tags.map { it.name })
                        }
                    }
                }
            }
        }
    }
}
