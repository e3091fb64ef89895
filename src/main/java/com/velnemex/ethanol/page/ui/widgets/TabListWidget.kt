/*
 * Renders the heading of a season-tabbed list widget and the cards for replay episodes and podcast
 * items. TabListWidget reads the selected season index from the page view model. It asks the view
 * model to load that season's episodes once on first composition and again on every selection
 * change, and shows either a season selector or a single season title. getEpisodeProgress turns a
 * history entry's playback offset into a fraction of the kind both card composables take as their
 * progress parameter. Each card switches between a tablet and a phone arrangement and sends its
 * play button through a login check before opening the player.
 */
package com.velnemex.ethanol.page.ui.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.components.MetadataTag
import com.velnemex.ethanol.common.ui.components.openMobilePlayer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.black
import com.velnemex.ethanol.common.ui.theme.grey500
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.page.ui.contents.SeasonTitle
import com.velnemex.ethanol.page.ui.contents.SeasonWidgetFilter
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.TabListWidgetContent
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Emits a title, an optional subtitle, a season selector or title, and a spacer directly into the
 * caller's layout, with no wrapping container. content.content must hold at least one season,
 * since both the initial load and the single-season branch read index 0.
 */
@Composable
fun TabListWidget(
    widget: PageViewModel.PageWidget,
    content: TabListWidgetContent,
    tabletLayout: Boolean,
    pageViewModel: PageViewModel,
    navController: NavController,
    appContainer: CommonSharedAppContainer
) {
    // 40dp on tablets and 17dp on phones; the same pair is repeated for the filter padding below
    // so the titles and the selector line up.
    val titleHorizontalPadding = if (tabletLayout) 40.dp else 17.dp
    val titleStyle = AuvioTheme.typography.widgetTitle
    val titleModifier = Modifier
        .padding(start = titleHorizontalPadding, end = titleHorizontalPadding)
    // Seed value for observeAsState, so the first frame already uses the index the LiveData holds,
    // falling back to 0 before it has emitted.
    val defValue = pageViewModel.currentSeasonIndex.value?: 0
    val state = pageViewModel.currentSeasonIndex.observeAsState(defValue)
   // Keyed on a constant, so this runs once when the widget enters composition and not on
   // recomposition; later loads come from the selector callback.
   LaunchedEffect(true){
       // A negative stored index falls back to season 0 for both the path and the index passed
       // along, e.g. -1 loads content[0] with index 0; an index past the end of the list would
       // throw here.
       pageViewModel.loadEpisodes(content.content[if (state.value >0) state.value else 0].contentPath, if(state.value >=0) state.value
       else 0)
   }

        Text(
            modifier = titleModifier.padding(top = 35.dp, bottom = 12.dp),
            text = content.title,
            style = titleStyle
        )
        // isNullOrEmpty covers both a missing and a zero-length subtitle, which is what lets the
        // non-null assertion in the Text below hold.
        if (!widget.desc.subtitle.isNullOrEmpty()){
            Text(
                modifier = titleModifier,
                text = widget.desc.subtitle!!,
                style = AuvioTheme.typography.widgetSubTitle
            )
        }
        // Shared by the selector and the single-season title so both follow the same horizontal
        // inset as the widget title.
        val filterTabWidth = Modifier
            .padding(
                start = if (tabletLayout) 40.dp else 17.dp,
                end = if (tabletLayout) 40.dp else 17.dp
            )
        if (tabletLayout) {
            filterTabWidth.width(450.dp)
        }
        // With two or more seasons the user can switch between them; with exactly one, a static
        // title is shown instead of a selector.
        if (content.content.size>1) {
            // The highlighted season follows the observed index, again treating negatives as 0.
            // Picking another season sends its path and position to the same loadEpisodes call
            // used at first composition.
            SeasonWidgetFilter(
                modifier = filterTabWidth,
                seasons = content.content,
                filter = content.content[if (state.value < 0) 0 else state.value],
                onSelectedChange = { season, index ->
                    pageViewModel.loadEpisodes(season.contentPath, index)
                }
            )
        }
        else{
            // The only season is shown as a title, reusing the selector's inset modifier.
            SeasonTitle(season = content.content[0], isTitle = true, modifier = filterTabWidth)
        }
        Spacer(modifier = Modifier.height(19.dp))
}

/**
 * Looks up item in the watch history by resourceId and returns the played fraction as the offset
 * divided by the item's own duration, e.g. an offset of 30 against a duration of 120 gives 0.25.
 * Returns 0 when the history is null, has no matching entry, the item has no duration, or the item
 * is neither a replay nor a podcast type.
 */
fun getEpisodeProgress(item: IMediaWidgetItem,itemsHistory: List<IMediaWidgetItem>?):Float{
    if(itemsHistory==null){
        return 0.0f
    }
    else{
        // If several history entries share the same resourceId, only the first one is used.
        val currentItem = itemsHistory.firstOrNull { item.resourceId == it.resourceId }
        return if(currentItem == null) 0.0f else {
            val duration = item.duration
            // A missing duration gives 0 rather than a fraction, as there is nothing to divide by.
            if (duration != null) {
                // The offset comes from the history entry, not from item. The safe cast yields
                // null, and so progress 0, when the history entry is a different subtype than
                // item.
                val offset = when(item){
                    is ReplayMediaWidgetItem -> (currentItem as? ReplayMediaWidgetItem)?.currentOffset
                    is PodcastMediaWidgetItem -> (currentItem as? PodcastMediaWidgetItem)?.currentOffset
                    else -> null
                }
                if (offset != null) {
                    offset / duration
                } else 0.0f
            } else 0.0f
        }
    }

}
/**
 * Draws one replay episode with a 16:9 thumbnail, a play button over it, an optional progress bar,
 * the title, metadata, release date, description and a details link. On tablets the thumbnail
 * column sits beside a text column holding everything else. On phones the thumbnail sits beside
 * the title and metadata, and the description and link run full width underneath.
 */
@Composable
fun WidgetEpisodeItemCard(
    item: ReplayMediaWidgetItem,
    tabletLayout: Boolean,
    progress: Float,
    index: Int = -1,
    appContainer: CommonSharedAppContainer,
    navController: NavController,
    onDetailClick: (item:ReplayMediaWidgetItem) -> Unit
) {
    // Captured during composition because the click lambdas below are not composable and cannot
    // read LocalContext themselves.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The outer inset matches the widget title padding (40dp on tablets, 17dp on phones), plus
    // 16dp above each card.
    val modifier = Modifier
        .padding(
            start = if (tabletLayout) 40.dp else 17.dp,
            top = 16.dp,
            end = if (tabletLayout) 40.dp else 17.dp
        )
        .background(black)
    // Height follows from the 16:9 ratio below, so a 190dp phone thumbnail is about 107dp tall and
    // a 263dp tablet one about 148dp.
    val imageWidth = if (tabletLayout) 263.dp else 190.dp
    Box(modifier=modifier) {
        if (tabletLayout){
            androidx.compose.foundation.layout.Row(modifier = Modifier.background(black)) {
                androidx.compose.foundation.layout.Column(modifier = Modifier.background(black)) {
                    Box(
                        modifier = Modifier
                            .width(imageWidth)
                            .aspectRatio(16f / 9f)

                    ) {
                        val modifier = Modifier
                            .width(imageWidth)
                            .aspectRatio(16f / 9f)
                        // The slot width is converted to pixels before asking the image set for a
                        // URL, so the requested size tracks the displayed width; a null image set
                        // passes null to the painter.
                        Image(
                            painter = auvioPainter(
                                item.images?.getUrl(imageWidth.toPx())
                            ),
                            contentDescription = item.title,
                            modifier = modifier,
                            contentScale = ContentScale.FillHeight
                        )
                        // A 40dp button centered over the thumbnail, drawn inside the same Box so
                        // it overlays the image.
                        Image(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(40.dp)
                                .clickable {
                                    // A user who is not connected is sent to the login prompt
                                    // instead of playback. Otherwise the player opens on this
                                    // resource with autoplay on and fromBeginning off.
                                    if (!appContainer.isUserConnected()) openLoginCentive(
                                        navController,
                                        false,
                                        appContainer
                                    )
                                    else openMobilePlayer(
                                        context,
                                        item.resourceId,
                                        playbackType = ContentPlaybackType.MEDIA,
                                        autoplay = true,
                                        fromBeginning = false
                                    )
                                },
                            painter = painterResource(id = com.velnemex.ethanol.common.R.drawable.ic_yellow_play_circle),
                            contentDescription = stringResource(com.velnemex.ethanol.common.R.string.resume)
                        )
                    }
                    // The bar is only added once some progress exists, so unplayed episodes show
                    // no empty track. It shares the thumbnail width so it sits flush under the
                    // image.
                    if (progress > 0) {
                        LinearProgressIndicator(
                            progress = progress,
                            modifier = Modifier
                                .width(imageWidth)
                                .height(4.dp),
                            color = MaterialTheme.colors.primary,
                            backgroundColor = AuvioTheme.color.progressBarBackground
                        )
                    }
                }
                Spacer(modifier = Modifier.width(30.dp))
                Column(modifier = Modifier.background(black)) {
                    // An empty title is replaced by the availability date in day.month form under
                    // the device locale, e.g. 5 March becomes "05.03". Only the exact empty string
                    // triggers this, not a blank one.
                    val emissionTitle =
                        if (item.title != "") item.title else SimpleDateFormat(
                            "dd.MM",
                            Locale.getDefault()
                        ).format(
                            item.availableFrom
                        )
                    Text(
                        text = emissionTitle,
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        lineHeight = 27.sp
                    )
                    // Builds a two-style line: a darker "| " separator followed by the formatted
                    // release date in lighter grey. It stays empty when the release date is null
                    // or blank.
                    val episodeSubTitle = buildAnnotatedString {
                        if (item.releaseDate.isNullOrBlank()) null else
                        {
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFF666666),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts
                                )
                            ) {
                                append("| ")
                            }
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFFA9A9A9),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts
                                )
                            ) {
                                // The release date is inserted into a localized resource template;
                                // the non-null assertion is backed by the blank check that guards
                                // this block.
                                append(stringResource(com.velnemex.ethanol.common.R.string.release_date, item.releaseDate!!))
                            }
                        }
                    }
                    // Metadata and the release-date line share one row here, unlike the phone
                    // layout where they stack.
                    androidx.compose.foundation.layout.Row {
                        MetadataTag(
                            modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                            metadata = item.metadata,
                            duration = item.duration,
                            isSmallFormat = true,
                            withDuration = false
                        )

                        // The subtitle is only emitted when a release date exists, matching the
                        // condition used to build it.
                        if (item.releaseDate.isNullOrBlank()) null else {
                            Spacer(modifier = Modifier.height(2.dp))
                            Text(
                                text = episodeSubTitle,
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(5.dp))
                    // A null description renders as empty text.
                    Text(
                        text = item.description?.toString() ?: "",
                        color = grey500,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Justify,
                        maxLines = 3,
                        lineHeight = 17.sp
                    )
                    // A full-width, right-aligned link. The whole 30dp-high strip is tappable and
                    // hands this item back through onDetailClick.
                    Text(
                        text = stringResource(com.velnemex.ethanol.page.R.string.tab_list_widget_details_button),
                        modifier = Modifier
                            .height(30.dp)
                            .fillMaxWidth()
                            .clickable{
                               onDetailClick(item)
                            },
                        color = MaterialTheme.colors.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Right,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        lineHeight = 17.sp,
                    )
                }

            }
        }else {


            // Phone layout: a row with the thumbnail and heading, then the description and details
            // link spanning the card width.
            androidx.compose.foundation.layout.Column(modifier = Modifier.background(black)) {
                androidx.compose.foundation.layout.Row(modifier = Modifier.background(black)) {
                    androidx.compose.foundation.layout.Column(modifier = Modifier.background(black)) {
                        Box(
                            modifier = Modifier
                                .width(imageWidth)
                                .aspectRatio(16f / 9f)

                        ) {
                            val modifier = Modifier
                                .width(imageWidth)
                                .aspectRatio(16f / 9f)
                            // Unlike the tablet branch, the content description here uses
                            // item.subtitle rather than item.title.
                            Image(
                                painter = auvioPainter(
                                    item.images?.getUrl(imageWidth.toPx())
                                ),
                                contentDescription = item.subtitle,
                                modifier = modifier,
                                contentScale = ContentScale.FillHeight
                            )
                            // Same login-or-play handling as the tablet play button.
                            Image(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(40.dp)
                                    .clickable {
                                        if (!appContainer.isUserConnected()) openLoginCentive(
                                            navController,
                                            false,
                                            appContainer
                                        )
                                        else openMobilePlayer(
                                            context,
                                            item.resourceId,
                                            playbackType = ContentPlaybackType.MEDIA,
                                            autoplay = true,
                                            fromBeginning = false
                                        )
                                    },
                                painter = painterResource(id = com.velnemex.ethanol.common.R.drawable.ic_yellow_play_circle),
                                contentDescription = stringResource(com.velnemex.ethanol.common.R.string.resume)
                            )
                        }
                        if (progress > 0) {
                            LinearProgressIndicator(
                                progress = progress,
                                modifier = Modifier
                                    .width(imageWidth)
                                    .height(4.dp),
                                color = MaterialTheme.colors.primary,
                                backgroundColor = AuvioTheme.color.progressBarBackground
                            )
                        }
                    }
                    // A 10dp gap instead of the tablet's 30dp, because the phone thumbnail shares
                    // its row with the heading.
                    Spacer(modifier = Modifier.width(10.dp))
                    val widthModifier = 1f
                    Column(modifier = Modifier
                        .background(black)) {
                        Modifier.weight(widthModifier)
                        val emissionTitle =
                            if (item.title != "") item.title else SimpleDateFormat(
                                "dd.MM",
                                Locale.getDefault()
                            ).format(
                                item.availableFrom
                            )
                        Text(
                            text = emissionTitle,
                            color = Color.White,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            lineHeight = 27.sp,
                        )

                        // Metadata and release date stack vertically here. The release date is
                        // plain grey text rather than the separator-styled line used on tablets.
                        MetadataTag(
                            modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                            metadata = item.metadata,
                            duration = item.duration,
                            isSmallFormat = true,
                            withDuration = false
                        )
                        if (item.releaseDate.isNullOrBlank()) null else {
                            Spacer(modifier = Modifier.height(2.dp))
                            Text(
                                text = stringResource(com.velnemex.ethanol.common.R.string.release_date, item.releaseDate!!),
                                modifier = Modifier.padding(start = 5.dp),
                                color = Color(0xFFA9A9A9),
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Allows four lines instead of the tablet's three, since the description gets the
                // full card width on phones.
                Text(
                    text = item.description?.toString() ?: "",
                    color = grey500,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Justify,
                    maxLines = 4,
                    lineHeight = 17.sp
                )
                // The top padding sits inside the 30dp height, so the text gets 20dp of it.
                Text(
                    text = stringResource(com.velnemex.ethanol.page.R.string.tab_list_widget_details_button),
                    modifier = Modifier
                        .height(30.dp)
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable{
                            onDetailClick(item)
                        },
                    color = MaterialTheme.colors.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Right,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    lineHeight = 17.sp
                )

            }
        }
    }
}

/**
 * Draws one podcast item in a fixed 102dp card: title, two-line description, release date and
 * details link on the left, and a playback card pinned to the top-right corner. Both parts sit in
 * one Box, so the text column reserves end padding to keep clear of the playback card.
 */
@Composable
fun WidgetPodcastItemCard(
    item: PodcastMediaWidgetItem,
    tabletLayout: Boolean,
    progress: Float,
    index: Int = -1,
    appContainer: CommonSharedAppContainer,
    navController: NavController,
    onDetailClick: (item:PodcastMediaWidgetItem) -> Unit
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The card height is fixed, so long text is cut by each Text's maxLines and ellipsis settings
    // rather than growing the card.
    Card(
        modifier = Modifier
            .height(102.dp)
            .padding(
                start = if (tabletLayout) 40.dp else 17.dp,
                top = 10.dp,
                end = if (tabletLayout) 40.dp else 17.dp
            ),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = colorResource(com.velnemex.ethanol.common.R.color.products_background)
    ) {

        Box(
            Modifier
                .fillMaxSize()
                .padding(start = if (tabletLayout) 12.dp else 10.dp, top = 5.dp, end = if (tabletLayout) 12.dp else 10.dp)
        ) {
            // The end padding (160dp on tablets, 70dp on phones) keeps the text out of the area
            // covered by the right-aligned playback card, which is at most 120dp or 64dp wide.
            Column(
                modifier = Modifier
                    .background(black)
                    .fillMaxSize()
                    .padding(end = if (tabletLayout) 160.dp else 70.dp)
                    .align(Alignment.TopStart),
                verticalArrangement = Arrangement.Center
            ) {
                // Title
                Text(
                    text = item.title,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    lineHeight = 22.sp
                )
                // Description
                Text(
                    text = item.description?.toString() ?: "",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Justify,
                    lineHeight = 17.sp,
                    maxLines = 2
                )
                // Date and details link sit on one row. When the release date is null or blank,
                // only the spacer and the link remain.
                Row(modifier = Modifier.wrapContentSize(align = Alignment.BottomStart),) {
                    // Date
                    if (item.releaseDate.isNullOrBlank()) null else {
                        Text(
                            text = stringResource(com.velnemex.ethanol.common.R.string.release_date, item.releaseDate!!),
                            color = Color(0xFFA9A9A9),
                            fontWeight = FontWeight.Medium,
                            fontFamily = montserratFonts
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = stringResource(com.velnemex.ethanol.page.R.string.tab_list_widget_details_button),
                        modifier = Modifier
                            .height(30.dp)
                            .clickable{
                    onDetailClick(item)
                    },
                    color = MaterialTheme.colors.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    lineHeight = 26.sp,
                        )
                }
            }
            // Width grows to 120dp only on tablets with a partly played item, meaning progress
            // strictly between 0 and 1; otherwise it stays 64dp. For example, progress 0.4 on a
            // tablet gives 120dp, while progress 1.0 gives 64dp.
            Card(
                modifier = Modifier
                    .background(black)
                    .fillMaxHeight()
                    .width(if (tabletLayout && progress > 0f && progress < 1f) 120.dp else 64.dp)
                    .padding(start = 5.dp, end = 10.dp)
                    .align(Alignment.TopEnd),
                border = BorderStroke(0.dp, black),
                elevation = 0.dp,
                backgroundColor = colorResource(
                    com.velnemex.ethanol.common.R.color.black0
                )
            ) {
                // PodcastEpisodeCardContent returns a composable lambda. The trailing parentheses
                // invoke it here, so its content is emitted inside this card.
                PodcastEpisodeCardContent(
                    item,
                    tabletLayout,
                    progress,
                    appContainer = appContainer,
                    navController=navController
                )()
            }
        }
    }
}
