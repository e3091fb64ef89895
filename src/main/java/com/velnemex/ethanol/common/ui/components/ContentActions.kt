/*
 * Builds the action controls of content pages: a my-list toggle, a resume button and a podcast
 * episode row. The toggle shows FavoriteViewModel's LiveData, loads it per resource for connected
 * users, and on tap asks the view model to add or remove before showing a snackbar. The public
 * ResumeMediaButton turns a media item into a label, a date and duration line, a progress fraction
 * and a time-left string, and passes them to the second overload, which only draws them. Both rows
 * draw progress through AuvioProgressBar.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.grey500
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent

/**
 * "Add to my list" of a content page (a video adds its program), checked once in the list. A
 * guest's tap goes to onLoginRequired; a member's adds or removes and tells it with a snackbar.
 */
@Composable
fun FavoriteButton(
    modifier: Modifier = Modifier,
    content: IPageContent,
    favoriteViewModel: FavoriteViewModel,
    small: Boolean = false,
    showSnackbar: (String, String, SnackbarDuration, () -> Unit) -> Unit,
    onLoginRequired: () -> Unit = FavoriteButtonNoAction,
) {
    // Read during composition because the click lambda needs it for the snackbar strings, and
    // stringResource is composable so it cannot be called inside onClick.
    val context = LocalContext.current
    val appContainer = LocalAppContainer.current
    // A video with a programResourceId is handled as its program through ProgramResource. Any
    // other content, including a video without that id, is cast to IResource, so it must implement
    // IResource or the cast throws ClassCastException.
    val resource: IResource =
        if (content is VideoPageContent && content.programResourceId != null) ProgramResource(content) else content as IResource
    // Starts at false until the LiveData emits. The value is nullable, so the == true checks below
    // treat null as not favourite.
    val isFavorite by favoriteViewModel.isFavorite.observeAsState(false)
    // Keyed on the resource id, so the lookup reruns only when another resource is shown, not on
    // every recomposition. Guests never trigger it.
    LaunchedEffect(resource.resourceId) {
        if (appContainer.isUserConnected()) favoriteViewModel.getFavorites(resource)
    }
    IconTextButton(
        modifier = modifier,
        text = if (small) "" else stringResource(R.string.add_to_my_list),
        icon = if (isFavorite == true) R.drawable.ic_favorite_added_no_padding else R.drawable.ic_add,
        selected = isFavorite == true,
        onClick = {
            if (!appContainer.isUserConnected()) {
                // Guests go to the login callback; the view model is not touched and no snackbar
                // is shown.
                onLoginRequired()
            } else if (isFavorite == true) {
                favoriteViewModel.removeFavorite(resource)
                // The removal is requested first, then a short snackbar with an empty action label
                // and a no-op action is shown at once. The icon and selected state change only
                // when isFavorite emits again.
                showSnackbar(context.getString(R.string.program_removed), "", SnackbarDuration.Short) {}
            } else {
                favoriteViewModel.addFavorite(resource)
                showSnackbar(context.getString(R.string.program_added), "", SnackbarDuration.Short) {}
            }
        }
    )
}

/**
 * The resume button of a series: the media's title (when showTitle), its date and duration, how
 * far it was watched and the time left; a guest's tap goes to onLoginRequired.
 */
@Composable
fun ResumeMediaButton(
    modifier: Modifier = Modifier,
    media: IMediaWidgetItem,
    showTitle: Boolean,
    tabletLayout: Boolean,
    color: Color = MaterialTheme.colors.primary,
    onLoginRequired: () -> Unit,
    onPlay: () -> Unit,
    isUserConnected: Boolean,
) {
    // Only replay and podcast items carry currentOffset. Any other media, or an item without an
    // offset, leaves offset null, which hides both the bar and the time left.
    val offset = (media as? ReplayMediaWidgetItem)?.currentOffset ?: (media as? PodcastMediaWidgetItem)?.currentOffset
    // A missing duration counts as 0. That turns off progress and the time left, while the subtext
    // still shows a zero duration.
    val duration = media.duration ?: 0
    // The fraction watched: an offset of 600 over a duration of 2400 gives 0.25. AuvioProgressBar
    // clamps the value to 0..1 when it draws.
    val progress = if (offset != null && duration > 0) offset / duration else null
    // With the same numbers, 2400 - 600 = 1800 seconds are formatted and prefixed with a minus
    // sign. The offset is truncated to whole seconds first.
    val remainingTime = if (offset != null && duration > 0) {
        "-" + CommonTools.secondsToShortString(duration - offset.toInt())
    } else {
        null
    }
    val title = stringResource(R.string.resume)
    // Tablets get 6dp of extra vertical padding. onClick is chosen from isUserConnected at
    // composition, so it changes only when the caller passes a new value.
    ResumeMediaButton(
        modifier = modifier.padding(vertical = if (tabletLayout) 6.dp else 0.dp),
        text = if (showTitle) "$title ${media.title}" else "$title ${media.subtitle}",
        progress = progress,
        remainingTime = remainingTime,
        subtext = buildAnnotatedString {
            // A null release date appends an empty string, so the subtext then begins with the
            // separator.
            withStyle(SpanStyle(fontFamily = montserratFonts, fontWeight = FontWeight.Medium, color = Color.White)) {
                append(media.releaseDate.orEmpty())
            }
            withStyle(SpanStyle(fontFamily = montserratFonts, fontWeight = FontWeight.Medium, color = grey500)) {
                append("   |   " + CommonTools.secondsToShortString(duration))
            }
        },
        actionButton = true,
        selected = false,
        color = color,
        onClick = if (isUserConnected) onPlay else onLoginRequired,
    )
}

/**
 * The look of ResumeMediaButton: a play button (actionButton) before the text, the subtext and the
 * progress with the time left; outlined in color when selected.
 */
@Composable
fun ResumeMediaButton(
    modifier: Modifier = Modifier,
    text: String,
    progress: Float?,
    remainingTime: String?,
    subtext: AnnotatedString,
    actionButton: Boolean,
    selected: Boolean,
    color: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit = {},
) {
    // The border and the clickable wrap the 8dp padding, so the whole padded row takes taps. The
    // border is drawn in both states and is transparent when the row is not selected.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, if (selected) color else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (actionButton) {
            // The icon's content description is the row's label, so screen readers announce the
            // label.
            Box(Modifier.size(48.dp).background(color, CircleShape), contentAlignment = Alignment.Center) {
                Icon(painterResource(R.drawable.ic_play), contentDescription = text, tint = Color.Black, modifier = Modifier.size(24.dp))
            }
        }
        // Takes the width left after the badge, so a long label ellipsizes on one line.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(subtext, fontSize = 14.sp)
            // Without a progress value neither the bar nor the time left is drawn. A null
            // remainingTime shows the bar alone.
            if (progress != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    AuvioProgressBar(modifier = Modifier.weight(1f), color = color, resumeProgress = progress)
                    remainingTime?.let {
                        Text(it, color = grey500, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = montserratFonts)
                    }
                }
            }
        }
    }
}

/**
 * A podcast episode of a list: play icon, title, subtitle, date and duration, then how far it was
 * listened to.
 */
@Composable
fun PodcastEpisodePlay(
    modifier: Modifier = Modifier,
    item: PodcastMediaWidgetItem,
    tabletLayout: Boolean,
    duration: Int,
    progress: Float,
    tvLayout: Boolean = false,
    onClick: () -> Unit = ::PodcastEpisodePlayDefaultOnClick,
) {
    // The side padding sits inside the clickable area: 40dp on tablets and 17dp elsewhere.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = if (tabletLayout) 40.dp else 17.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_play_circle), contentDescription = item.title, modifier = Modifier.size(if (tvLayout) 32.dp else 40.dp))
            Column(Modifier.weight(1f)) {
                Text(item.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = montserratFonts, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(item.subtitle, color = grey500, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = montserratFonts, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // listOfNotNull drops a null releaseDate, so only the duration shows and no
                // separator is left hanging. The duration comes from the parameter, not from the
                // item.
                Text(
                    listOfNotNull(item.releaseDate, CommonTools.secondsToShortString(duration)).joinToString("   |   "),
                    color = grey500,
                    fontSize = 12.sp,
                    fontFamily = montserratFonts
                )
            }
        }
        // A progress of zero or less draws nothing, so unplayed episodes show no empty bar.
        if (progress > 0f) AuvioProgressBar(resumeProgress = progress)
    }
}
