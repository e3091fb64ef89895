/*
 * Builds the Compose detail page for one VideoPageContent: a 16:9 tap-to-play area on phones in
 * portrait, the channel and category line, a title or logo, metadata with release and availability
 * text, a resume row, a horizontally scrolling action row and the description with casting and
 * tags. VideoContent observes resume media, purchase ids and a share URL from PageViewModel as
 * LiveData, so the page recomposes whenever any of them emits. CommonTools.canAccessContent turns
 * the content and purchase ids into one access flag, and that flag chooses between a subscribe
 * button and the play controls. The tap area and the Start/Resume button both go through
 * startContent, which sends users who are not connected to the login flow before the mobile player
 * opens. showCastingTags emits casting and tag names into a Row or a Column, depending on the
 * layout.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.Casting
import com.velnemex.ethanol.common.ui.components.FavoriteButton
import com.velnemex.ethanol.common.ui.components.IconTextButton
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.AuvioProgressBar
import com.velnemex.ethanol.common.ui.components.MetadataTag
import com.velnemex.ethanol.common.ui.components.Tags
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.components.openMobilePlayer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.blue500
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.IPlayableMedia
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive
import com.velnemex.farkit.log.Log
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * tabletLayout and landscapeLayout together decide the responsive arrangement, and tabletLayout
 * alone also picks larger paddings and font sizes; showSnackbar is handed to FavoriteButton
 * unchanged.
 */
@Composable
fun VideoContent(
    title: String,
    tabletLayout: Boolean,
    landscapeLayout: Boolean,
    content: VideoPageContent,
    favoriteViewModel: FavoriteViewModel,
    pageViewModel: PageViewModel,
    showSnackbar: (String, String?, SnackbarDuration, () -> Unit) -> Unit,
    navController: NavController
) {
    // Time left until publishedTo, measured from the moment of composition, e.g. publishedTo three
    // days ahead gives 259,200,000 ms; it turns negative once publishedTo has passed, and it stays
    // zero when there is no end date, which later means that no availability window is shown.
    val date = Date()
    val duration = if (content.publishedTo != null) {
        val dif: Long = (content.publishedTo!!.time - date.time)
        Duration.ofMillis(dif)
    } else {
        Duration.ofMillis(0)
    }
    val config = LocalConfiguration.current
    // Screen width converted to dp, forwarded through showCastingTags to Casting.
    val screenWidth = config.screenWidthDp.dp
    val context = LocalContext.current
    // Shared 17 dp side inset reused by several columns; the action row sets the same values
    // itself after horizontalScroll, so its inset scrolls along with the buttons.
    val textStylePadding = Modifier.padding(
        start = 17.dp,
        end = 17.dp
    )

    val container = LocalAppContainer.current

    // True on tablets or in landscape; it drops the in-page 16:9 play area, adds top padding to
    // the heading column and lays casting and tags out side by side.
    val responsive = tabletLayout || landscapeLayout

    // Null until the LiveData emits; a non-null value marks a stored resume point, which switches
    // the play button label to Resume, shows the resume row and allows the restart button.
    val resumeMedia by pageViewModel.resumeMedia.observeAsState(null)

    val canResume = resumeMedia != null
    // Accent colour, blue500 for premium content and otherwise the theme's primary colour; it
    // tints the category line, every action icon, the resume progress bar and the casting and
    // tags.
    val buttonColors =
        if (content.isPremium) blue500 else MaterialTheme.colors.primary

    // Starts as an empty list, so until purchase ids arrive, access is computed as if nothing had
    // been purchased.
    val purchasesIds by pageViewModel.purchasesIds.observeAsState(emptyList())

    val canAccessContent = CommonTools.canAccessContent(content, purchasesIds)


    AuvioTheme(true) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Only the phone portrait layout reserves this area, whose height follows the width
            // through aspectRatio, e.g. 360 dp wide gives 202.5 dp high; without access the box
            // still takes that space but shows no play icon and cannot be tapped.
            if (!responsive) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratio = 16f / 9f),
                    contentAlignment = Alignment.TopStart,
                ) {

                    if (canAccessContent) {
                        // The whole area runs the same startContent as the Start/Resume button, so
                        // the login check applies here too.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(
                                    onClick = {
                                        startContent(
                                            container,
                                            navController,
                                            context,
                                            content
                                        )
                                    }
                                ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Image(
                                painterResource(R.drawable.ic_play_circle),
                                stringResource(R.string.resume),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(40.dp)
                            )
                        }
                    }
                }

            }

            // With no 16:9 area above it in responsive layouts, this column adds top padding, 42
            // dp on tablets and 22 dp otherwise; on phones in portrait it keeps only the side
            // inset.
            Column(
                modifier = if (responsive) {
                    textStylePadding.padding(
                        top = if (tabletLayout) 42.dp else 22.dp
                    )
                } else {
                    textStylePadding
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Shows "channel name - category label" when a channel exists, otherwise only the
                // category label.
                Text(
                    (if (content.channel != null) {
                        "${content.channel?.name} - ${content.category?.label}"
                    } else content.category?.label.toString()),
                    color = buttonColors,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                )
                // A logo takes precedence over the text title; when there is no logo and the title
                // is null as well, nothing is drawn here. The logo uses its dark variant at a
                // fixed 61 dp height, with the subtitle as its content description.
                if (content.logo == null) {
                    content.title?.let {
                        Text(
                            it,
                            modifier = Modifier.padding(
                                top = 10.dp,
                                bottom = 5.dp
                            ),
                            color = Color.White,
                            fontSize = if (tabletLayout) 30.sp else 26.sp,
                            fontWeight = FontWeight(600),
                        )
                    }
                } else {
                    Image(
                        auvioPainter(
                            content.logo?.dark
                        ),
                        content.subtitle,
                        modifier = Modifier
                            .padding(
                                top = if (tabletLayout) 19.dp else 10.dp,
                                bottom = 13.dp
                            )
                            .height(61.dp)
                    )
                }

            }
            Column(
                modifier = textStylePadding,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        content.subtitle,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(600)
                    )
                }


                // duration is passed as null when it is zero, so MetadataTag gets no availability
                // window for content without publishedTo.
                MetadataTag(
                    Modifier.padding(top = 8.dp, bottom = 8.dp),
                    content.metadata,
                    content.duration,
                    false,
                    false,
                    if (duration.isZero) null else duration,
                    content.publishedTo
                )

                // Builds one styled line: the release date when present, then, for a nonzero
                // availability window, a separator and the availability label.
                val releaseDateTxt = buildAnnotatedString {
                    val greyColor = Color(0xFFA9A9A9)
                    val globalStyle =
                        SpanStyle(
                            color = greyColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500,
                            fontFamily = montserratFonts
                        )
                    if (!content.releaseDate.isNullOrBlank()) {
                        withStyle(globalStyle) {
                            append(
                                stringResource(
                                    R.string.release_date,
                                    content.releaseDate!!
                                )
                            )
                        }
                    }

                    // The availability part needs both a nonzero duration and a publishedTo.
                    if (!duration.isZero && content.publishedTo != null) {
                        // toDays truncates, so 7 days and 23 hours counts as 7 and stays in the
                        // relative branch, while 8 days switches to the formatted date. A negative
                        // duration, once publishedTo has passed, also satisfies days <= 7.
                        val days = duration.toDays().toInt()
                        // Within seven days the label is relative text from getRemainingDayString;
                        // beyond that, the publishedTo date formatted as dd/MM/y in the device
                        // locale is inserted into the remaining_available_date string resource.
                        val dateLabel = if (days <= 7) {
                            CommonTools.getRemainingDayString(duration)
                        } else {
                            val remainingStr =
                                context.resources.getString(R.string.remaining_available_date)
                            val simpleDateFormat = SimpleDateFormat("dd/MM/y", Locale.getDefault())
                            String.format(remainingStr, simpleDateFormat.format(content.publishedTo))
                        }

                        // The two literal colours set labels for windows of seven days or fewer
                        // apart from longer ones.
                        val color = if (days <= 7) {
                            Color(0xFF99E5FF)
                        } else {
                            Color(0xFFFFFFFF)
                        }

                        // Windows longer than 365 days append nothing, so the date-format branch
                        // only shows for 8 to 365 days; the separator is appended whether or not a
                        // release date was written first.
                        if (days <= 365) {
                            withStyle(
                                style = globalStyle.copy(color = Color(0xFF666666)),
                                block = {
                                    append(" | ")
                                }
                            )
                            withStyle(
                                style = globalStyle.copy(color = color),
                                block = {
                                    append(dateLabel)
                                }
                            )
                        }
                    }
                }


                // The style given here applies only where a span sets nothing; every appended span
                // carries its own style.
                Text(
                    text = releaseDateTxt,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = montserratFonts
                )
                Spacer(modifier = Modifier.height(18.dp))

                if (canResume) {
                    Row(
                        modifier = Modifier
                            .padding(
                                end = 38.dp,
                                bottom = if (tabletLayout) 30.dp else 20.dp
                            )
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The offset comes from a ReplayMediaWidgetItem or a
                        // PodcastMediaWidgetItem, and any other media type counts as 0; e.g. an
                        // offset of 600.5 over a duration of 1800 gives a progress of about 0.334.
                        resumeMedia?.let {
                            // The resume point's share of the content's duration.
                            AuvioProgressBar(
                                color = buttonColors,
                                resumeProgress = ((it as? ReplayMediaWidgetItem)?.currentOffset
                                    ?: (it as? PodcastMediaWidgetItem)?.currentOffset ?: 0f) / content.duration
                            )

                            // Reads the same offset again, truncated toward zero to whole seconds:
                            // 600.5 becomes 600, so the label below formats 1800 - 600 = 1200
                            // seconds.
                            val seconds =
                                (resumeMedia as? ReplayMediaWidgetItem)?.currentOffset?.toInt()
                                    ?: (
                                            (resumeMedia as? PodcastMediaWidgetItem)?.currentOffset
                                                ?.toInt() ?: 0
                                            )


                            val durationRemainingText =
                                "-" + CommonTools.secondsToShortString(content.duration - seconds)

                            // The remaining-time text is blue500 for premium and white otherwise,
                            // while the bar uses buttonColors, which is the theme primary for
                            // non-premium content.
                            Text(
                                durationRemainingText,
                                color = if (content.isPremium) blue500 else Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(500),
                            )
                        }

                    }
                }
            }

            // Buttons that do not fit the screen width are reached by scrolling this row sideways.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(
                        start = 17.dp,
                        end = 17.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {

                // Runs each time this row composes and logs the title and canResume at error level
                // under the AuvioResume tag.
                Log.e("AuvioResume", "The asset: ${content.title} has a value of can resume :${canResume}")
                //This is to subscribe to premium
                if (!canAccessContent) {
                    // Without access only the subscribe button appears. With access, the play
                    // button reads Resume or Start, and the restart button is added only when a
                    // resume point exists and the user is connected, because restart calls
                    // openMobilePlayer directly and skips startContent's login check.
                    IconTextButton(
                        text = stringResource(R.string.video_premium_content_page_subscribe),
                        icon = R.drawable.ic_subscribe_to_premium,
                        iconColor = buttonColors,
                        onClick = NavigateToPremiumAction(navController)
                    )
                } else {
                    //This is to resume where left if it has been reproduced before
                    IconTextButton(
                        text =
                        stringResource(if (canResume) R.string.resume else R.string.start),
                        icon = R.drawable.ic_play,
                        iconColor = buttonColors,
                        onClick = {
                            startContent(
                                container,
                                navController,
                                context,
                                content,
                            )
                        }
                    )



                    //This is to restart from the beginning
                    if (canResume && container.isUserConnected) {
                        // Opens the player with fromBeginning set to true, so it ignores the
                        // stored resume point, unlike startContent.
                        IconTextButton(
                            text =
                            stringResource(R.string.restart),
                            icon = R.drawable.ic_rewatch,
                            iconColor = buttonColors,
                            onClick = {
                                openMobilePlayer(
                                    context = context,
                                    contentId = content.resourceId,
                                    playbackType = ContentPlaybackType.MEDIA,
                                    autoplay = true,
                                    fromBeginning = true
                                )
                            }
                        )
                    }
                }

                //Display all episodes from series
                if (content.programResourceType != null) {
                    // The comparison ignores case, so "program" and "Program" also show the
                    // all-episodes button.
                    val isProgramType = content.programResourceType.equals("PROGRAM", true)
                    if (isProgramType) {
                        IconTextButton(
                            text = stringResource(R.string.all_episodes),
                            icon = R.drawable.ic_all_episodes,
                            iconColor = buttonColors,
                            onClick = NavigateToProgramAction(navController, content)
                        )
                    }
                }

                // If favoriting needs a login, the login flow opens with tvLayout false, the same
                // call that startContent makes.
                FavoriteButton(
                    content = content as IPageContent,
                    favoriteViewModel = favoriteViewModel,
                    showSnackbar = showSnackbar,
                    onLoginRequired = { openLoginCentive(navController, false, container) }
                )


                // Kept as a State instead of a delegate, so the share lambda reads shareUrl.value
                // when it is clicked, not when it is composed.
                val shareUrl = pageViewModel.shareUrl.observeAsState(null)

                // The share button shows only after a non-null URL has been emitted.
                if (shareUrl.value != null) {
                    IconTextButton(
                        text = stringResource(R.string.share),
                        icon = R.drawable.ic_share,
                        iconColor = buttonColors,
                        onClick = {
                            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                                // The URL is sent as plain text through the system chooser, which
                                // is created with a null title.
                                putExtra(Intent.EXTRA_TEXT, shareUrl.value)
                                type = "text/plain"
                            }
                            context.startActivity(Intent.createChooser(sendIntent, null))
                        }
                    )
                }
            }

            Column(
                modifier = textStylePadding,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    content.description,
                    modifier = Modifier.padding(top = if (tabletLayout) 30.dp else 20.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                )
                Box(
                    modifier = Modifier.padding(top = 20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Responsive layouts put casting and tags side by side with a 50 dp gap;
                    // otherwise they are stacked with 26 dp between them.
                    if (responsive) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(50.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            showCastingTags(content, screenWidth, buttonColors)
                        }
                    } else {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(26.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            showCastingTags(content, screenWidth, buttonColors)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared by the tap area and the Start/Resume button. A user who is not connected is sent to the
 * login flow, and a connected user gets the player with autoplay and fromBeginning set to false,
 * so playback continues from the stored position.
 */
internal fun startContent(
    container: CommonSharedAppContainer,
    navController: NavController,
    context: Context,
    content: VideoPageContent
) {
    if (!container.isUserConnected) {
        openLoginCentive(navController, tvLayout = false, container)
    } else {
        openMobilePlayer(
            context = context,
            contentId = content.resourceId,
            playbackType = ContentPlaybackType.MEDIA,
            autoplay = true,
            fromBeginning = false
        )
    }
}

@Composable
private fun showCastingTags(content: VideoPageContent, screenWidth: Dp, primaryColor: Color) {
    // Emits two composables with no container of their own, so the caller's Row or Column decides
    // whether casting and tags sit side by side or stacked; the tags are reduced to their names
    // before they reach Tags.
    val casting = content.casting
    Casting(Modifier, screenWidth, casting, primaryColor, false)
    val tags = content.tags
    val finalList = tags.map {
        it.name
    }
    Tags(Modifier, finalList, primaryColor, false)
}
