/*
 * Renders the header of a series page in Compose, switching between two arrangements. When
 * tabletLayout or landscapeLayout is set, a full-width Box overlays the channel name or logo on a
 * column holding category, title, counts, resume button, action row and description. Otherwise a
 * 16:9 Box holds only the text block, and the resume button, action row and description follow it
 * in the outer column. Both arrangements read resumeMedia and shareUrl from PageViewModel's
 * LiveData and send play and login actions through the app container from LocalAppContainer.
 * getIconRessource turns each additional link's icon key into a drawable for its button.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Intent
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.FavoriteButton
import com.velnemex.ethanol.common.ui.components.IconTextButton
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.ResumeMediaButton
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.SeriesPageContent

/**
 * Stateless apart from the two observed LiveData values, so every recomposition rebuilds the whole
 * layout from content, title and the layout flags. showSnackbar is not called here; it is only
 * handed to FavoriteButton.
 */
@Composable
fun SerieContent(
    title: String,
    tabletLayout: Boolean,
    landscapeLayout: Boolean,
    content: SeriesPageContent,
    pageViewModel: PageViewModel,
    favoriteViewModel: FavoriteViewModel,
    showSnackbar: (String, String, SnackbarDuration, () -> Unit) -> Unit,
    navController: NavController
) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val context = LocalContext.current
    // Top inset of the whole page body: 42 dp on tablets, 22 dp otherwise, in both branches.
    val bodyModifier = Modifier.padding(top = if (tabletLayout) 42.dp else 22.dp)
    // Applied only to the share buttons, fixing them at 90 dp square; the other action buttons
    // keep their own size.
    val actionModifier = Modifier.size(90.dp)
    // A plain local, not remembered state, so it is recomputed from resumeItem on each
    // recomposition and stays null for any item that is neither a replay nor a podcast item.
    var resumeOffset: Float? = null
    val headerModifier = if (tabletLayout) {
        Modifier.height(90.dp).width(460.dp)
    } else {
        Modifier.height(90.dp).fillMaxWidth()
    }
    val appContainer = LocalAppContainer.current
    // Starts as null until the LiveData emits, and each later emission recomposes this function
    // with the new item.
    val resumeItem by pageViewModel.resumeMedia.observeAsState(null)
    // Explicit casts are needed because resumeItem is a delegated property, which Kotlin cannot
    // smart cast after the is-check.
    if (resumeItem is ReplayMediaWidgetItem) {
        resumeOffset = (resumeItem as ReplayMediaWidgetItem).currentOffset
    } else if (resumeItem is PodcastMediaWidgetItem) {
        resumeOffset = (resumeItem as PodcastMediaWidgetItem).currentOffset
    }
    // Gates only the restart button; the resume button itself appears whenever resumeItem is
    // non-null, even when no offset was found. If currentOffset yields null, canResume is false as
    // well.
    val canResume = resumeOffset != null

    AuvioTheme(true) {
        // Children are spaced 20 dp apart. In the phone portrait branch this spacing alone
        // separates the 16:9 box, resume button, action row and description, which is why that
        // branch has no Spacers between them.
        Column(
            modifier = bodyModifier,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Tablets, and phones in landscape, get the overlay layout; only a phone in portrait
            // takes the else branch.
            if (tabletLayout || landscapeLayout) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The channel name stands in for the logo only when there is no logo and a
                    // channel is known. In every other case the image branch runs, including when
                    // both are missing, in which case auvioPainter receives null.
                    if (content.logo == null && content.channel != null) {
                        Text(
                            text = content.channel!!.name,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(
                                    top = (if (tabletLayout) 13 else 9).dp,
                                    end = (if (tabletLayout) 40 else 17).dp,
                                    bottom = if (tabletLayout) 0.dp else 5.dp
                                ),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    } else {
                        // Width is 105 dp on tablets and 82 dp otherwise. The end padding of 40 or
                        // 17 dp is taken out of that width, so the drawn logo area is 65 or 65 dp
                        // wide at 36 dp high.
                        Image(
                            painter = auvioPainter(content.logo?.dark),
                            contentDescription = "content.subtitle",
                            modifier = Modifier
                                .width(if (tabletLayout) 105.dp else 82.dp)
                                .height(36.dp)
                                .padding(end = if (tabletLayout) 40.dp else 17.dp)
                                .align(Alignment.TopEnd)
                        )
                    }
                    // Fills the Box and is declared after the logo, so it is drawn above it. The
                    // category line's end padding keeps its text from running under the top-end
                    // logo on short labels.
                    Column(modifier = Modifier.fillMaxSize()) {
                        // With a channel the line reads "channel name - category label"; without
                        // one it is the category label alone.
                        Text(
                            text = if (content.channel != null) {
                                content.channel!!.name + " - " + content.category.label
                            } else {
                                content.category.label
                            },
                            modifier = Modifier.padding(
                                start = (if (tabletLayout) 40 else 17).dp,
                                top = (if (tabletLayout) 19 else 10).dp,
                                end = (if (tabletLayout) 40 else 17).dp,
                                bottom = (if (tabletLayout) 19 else 15).dp
                            ),
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        Text(
                            text = title,
                            modifier = Modifier.padding(
                                start = if (tabletLayout) 40.dp else 17.dp,
                                end = (if (tabletLayout) 40 else 17).dp
                            ),
                            color = Color.White,
                            fontSize = 30.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        // Builds the counts line. For 3 seasons and 12 videos the parts are "3
                        // saisons ", a grey "|" and " 12 vidéos", giving "3 saisons | 12 vidéos".
                        // For 1 and 1 it gives "1 saison|1 vidéo". With 0 seasons no separator is
                        // added and 5 videos give " 5 vidéos".
                        Text(
                            text = buildAnnotatedString {
                                // Counts below 1 add nothing, so a series with no seasons and no
                                // videos shows an empty line.
                                if (content.seasonCount >= 1) {
                                    append(if (content.seasonCount > 1) "${content.seasonCount} saisons " else "1 saison")
                                }
                                // Separator between season and video counts in a muted grey
                                withStyle(SpanStyle(color = Color(0xFF404040))) {
                                    if (content.seasonCount >= 1) {
                                        append("|")
                                    }
                                }
                                // Podcast series count "contenus" instead of "vidéos". The choice
                                // depends only on the runtime type of content.media.
                                if (content.media is PodcastMediaWidgetItem) {
                                    if (content.videoCount >= 1) {
                                        append(if (content.videoCount > 1) " ${content.videoCount} contenus" else "1 contenu")
                                    }
                                } else if (content.videoCount >= 1) {
                                    append(if (content.videoCount > 1) " ${content.videoCount} vidéos" else "1 vidéo")
                                }
                            },
                            modifier = Modifier.padding(
                                start = if (tabletLayout) 40.dp else 17.dp,
                                end = (if (tabletLayout) 40 else 17).dp
                            ),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        // The resume button and its trailing 20 dp Spacer are added together, so
                        // no extra gap is left when there is nothing to resume.
                        resumeItem?.let { item ->
                            ResumeMediaButton(
                                modifier = Modifier.padding(
                                    start = if (tabletLayout) 40.dp else 17.dp,
                                    end = (if (tabletLayout) 40 else 17).dp
                                ),
                                media = item,
                                showTitle = false,
                                tabletLayout = true,
                                color = MaterialTheme.colors.primary,
                                onLoginRequired = { appContainer.openLogin(navController) },
                                onPlay = { appContainer.playMedia(context, item) },
                                isUserConnected = appContainer.isUserConnected()
                            )
                            Spacer(modifier = Modifier.height(20.dp))
                        }

                        // Scrolls sideways when the buttons are wider than the screen. The scroll
                        // state is remembered at this call site, so it survives recomposition but
                        // not a switch between branches.
                        Row(
                            modifier = Modifier.horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Together with the 16 dp arrangement gap after it, this makes the
                            // first button start at 24 + 16 = 40 dp on tablets and 1 + 16 = 17 dp
                            // otherwise, matching the text insets above.
                            Spacer(modifier = Modifier.width((if (tabletLayout) 24 else 1).dp))
                            // Replays the same resume item with fromStart = true, so playback
                            // ignores the stored offset.
                            if (canResume) {
                                IconTextButton(
                                    text = stringResource(R.string.restart),
                                    icon = R.drawable.ic_rewatch,
                                    selected = false,
                                    onClick = { appContainer.playMedia(context, resumeItem, fromStart = true) }
                                )
                            }
                            // Always present in the row, whether or not the user is connected.
                            // Login is requested through onLoginRequired when needed.
                            FavoriteButton(
                                content = content,
                                favoriteViewModel = favoriteViewModel,
                                small = false,
                                showSnackbar = showSnackbar,
                                onLoginRequired = { appContainer.openLogin(navController) }
                            )
                            // Observed inside the Row, so only this part of the layout depends on
                            // the share URL. The button appears once the LiveData delivers a
                            // non-null value.
                            val shareUrl by pageViewModel.shareUrl.observeAsState(null)
                            if (shareUrl != null) {
                                IconTextButton(
                                    modifier = actionModifier,
                                    text = stringResource(R.string.share),
                                    icon = R.drawable.ic_share,
                                    selected = false,
                                    onClick = {
                                        val intent = Intent(Intent.ACTION_SEND).apply {
                                            type = "text/plain"
                                            putExtra(Intent.EXTRA_TEXT, shareUrl)
                                        }
                                        context.startActivity(Intent.createChooser(intent, null))
                                    }
                                )
                            }
                            // A null or empty link list adds no buttons. Each link navigates to
                            // its auvio://page path within the same NavController.
                            content.additionalLinks?.let {
                                // Buttons follow the list order. Each one's icon comes from
                                // getIconRessource, so unknown icon keys still get a drawable.
                                it.forEach { link ->
                                    IconTextButton(
                                        text = link.label,
                                        icon = getIconRessource(link.icon),
                                        selected = false,
                                        onClick = NavigateAdditionalLinkAction(navController, link)
                                    )
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(20.dp))

                        // On a tablet in landscape the end inset grows to 425 dp, which keeps the
                        // description in the left part of the wide screen. Other cases use the
                        // usual 40 or 17 dp.
                        Text(
                            text = content.description.toString(),
                            modifier = Modifier.padding(
                                start = if (tabletLayout) 40.dp else 17.dp,
                                end = if (tabletLayout && landscapeLayout) 425.dp else if (tabletLayout) 40.dp else 17.dp,
                            ),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                            textAlign = TextAlign.Justify
                        )
                    }
                }
            } else {
                // The Box takes the full width and a height of width × 9 / 16; for example, 360 dp
                // wide gives 202.5 dp high. Because padding comes after aspectRatio, the ratio
                // uses the full width and only the content is inset by 40 or 17 dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                        .padding(
                            start = (if (tabletLayout) 40 else 17).dp,
                            end = (if (tabletLayout) 40 else 17).dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // In this layout a missing logo with a known channel shows the channel name at
                    // the top end, above the category, title and counts.
                    if (content.logo == null && content.channel != null) {
                        // No logo image is drawn in this layout. The channel name appears only in
                        // the no-logo case, larger than in the overlay layout (30 or 26 sp), and
                        // needs no end padding because the Box is already inset.
                        Text(
                            text = content.channel!!.name,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(
                                    top = if (tabletLayout) 13.dp else 9.dp,
                                    bottom = (if (tabletLayout) 0 else 5).dp
                                ),
                            color = Color.White,
                            fontSize = if (tabletLayout) 30.sp else 26.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // Bottom arrangement pushes category, title and counts to the lower edge of
                    // the 16:9 area, leaving the top for the channel name.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        // No padding here: the horizontal inset comes from the enclosing Box.
                        Text(
                            text = if (content.channel != null) {
                                content.channel!!.name + " - " + content.category.label
                            } else {
                                content.category.label
                            },
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        Text(
                            text = title,
                            color = Color.White,
                            fontSize = 30.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        // Unlike the overlay layout, the separator is part of the season text and
                        // keeps the same white colour. For 3 seasons and 12 videos, "3 saisons |"
                        // plus " 12 vidéos" gives "3 saisons | 12 vidéos"; for 1 and 1 it gives "1
                        // saison|1 vidéo".
                        Text(
                            text = buildAnnotatedString {
                                if (content.seasonCount >= 1) {
                                    append(if (content.seasonCount > 1) "${content.seasonCount} saisons |" else "1 saison|")
                                }
                                if (content.media is PodcastMediaWidgetItem) {
                                    if (content.videoCount >= 1) {
                                        append(if (content.videoCount > 1) " ${content.videoCount} contenus" else "1 contenu")
                                    }
                                } else if (content.videoCount >= 1) {
                                    append(if (content.videoCount > 1) " ${content.videoCount} vidéos" else "1 vidéo")
                                }
                            },
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                    }
                }

                // Here the real tabletLayout flag is passed on. No trailing Spacer is needed
                // because the outer column already spaces its children 20 dp apart.
                resumeItem?.let { item ->
                    ResumeMediaButton(
                        modifier = Modifier.padding(
                            start = if (tabletLayout) 40.dp else 17.dp,
                            end = (if (tabletLayout) 40 else 17).dp
                        ),
                        media = item,
                        showTitle = false,
                        tabletLayout = tabletLayout,
                        color = MaterialTheme.colors.primary,
                        onLoginRequired = { appContainer.openLogin(navController) },
                        onPlay = { appContainer.playMedia(context, item) },
                        isUserConnected = appContainer.isUserConnected()
                    )
                }

                // Same action row as the overlay layout, with the same 40 or 17 dp start alignment
                // from its leading Spacer plus the 16 dp gap.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Spacer(modifier = Modifier.width((if (tabletLayout) 24 else 1).dp))
                    if (canResume) {
                        IconTextButton(
                            text = stringResource(R.string.restart),
                            icon = R.drawable.ic_rewatch,
                            selected = false,
                            onClick = { appContainer.playMedia(context, resumeItem, fromStart = true) }
                        )
                    }
                    FavoriteButton(
                        content = content,
                        favoriteViewModel = favoriteViewModel,
                        small = false,
                        showSnackbar = showSnackbar,
                        onLoginRequired = { appContainer.openLogin(navController) }
                    )
                    // Observed separately from the overlay branch's copy, since only one branch is
                    // composed at a time.
                    val shareUrl by pageViewModel.shareUrl.observeAsState(null)
                    if (shareUrl != null) {
                        IconTextButton(
                            modifier = actionModifier,
                            text = stringResource(R.string.share),
                            icon = R.drawable.ic_share,
                            selected = false,
                            onClick = {
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_TEXT, shareUrl)
                                }
                                context.startActivity(Intent.createChooser(intent, null))
                            }
                        )
                    }
                    // A null list skips the block. An empty list runs it but adds no buttons.
                    content.additionalLinks?.let {
                        it.forEach { link ->
                            IconTextButton(
                                text = link.label,
                                icon = getIconRessource(link.icon),
                                selected = false,
                                onClick = NavigateAdditionalLinkAction(navController, link)
                            )
                        }
                    }
                }

                // Drawn below the action row with the same side insets as the rest of the page;
                // this layout has no wider landscape inset.
                Text(
                    text = content.description.toString(),
                    modifier = Modifier.padding(
                        start = if (tabletLayout) 40.dp else 17.dp,
                        end = (if (tabletLayout) 40 else 17).dp,
                    ),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    textAlign = TextAlign.Justify
                )
            }
        }
    }
}


/**
 * Maps an additional link's icon key to a drawable id. Matching is exact and case-sensitive: only
 * "nextLive" gets its own icon, while "bonus" and any other key, including an empty one, fall back
 * to ic_all_episodes.
 */
fun getIconRessource(icon: String): Int {
    return when (icon) {
        "bonus" -> R.drawable.ic_all_episodes
        "nextLive" -> R.drawable.ic_next_live
        else -> R.drawable.ic_all_episodes
    }
}
