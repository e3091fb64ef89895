/*
 * Renders one page widget as a horizontal carousel. A header row shows the title, the subtitle and
 * an optional "see all" link, and a LazyRow below it shows the item cards followed by a trailing
 * More card. The call-to-action comes from the content first and falls back to the widget. Both
 * the link and the More card do nothing or are left out while the first item is a placeholder.
 * Frame taps, scroll starts and More-card clicks go to the analytics manager with the widget's
 * analytics data, and navigation is handed to the caller through onItemClick and onMoreClick.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.MoreCard
import com.velnemex.ethanol.common.ui.WidgetItemCard
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PageWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PlaceholderWidgetItem

@Composable
fun CollectionWidget(
    widget: PageWidgetItem,
    content: CollectionWidgetContent,
    tabletLayout: Boolean,
    pageViewModel: PageViewModel,
    onItemClick: (IWidgetItem) -> Unit,
    onMoreClick: (String) -> Unit,
) {
    // Horizontal inset for the header only: 40dp on tablets and 17dp otherwise. The carousel sets
    // its own padding further down.
    val tabletSidePadding = if (tabletLayout) 40.dp else 17.dp
    val appContainer = LocalAppContainer.current

    Column(
        Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Reports a "click"/"frame" interaction for taps detected on the whole widget
                // column, in addition to any click handled by a child.
                detectTapGestures(
                    onTap = {

                        appContainer.analyticsManager.notifyWidgetInteraction(
                            "click", "frame", widget.analyticsData
                        )
                    }
                )
            }
    ) {
        Box(
            modifier = Modifier
                .padding(start = tabletSidePadding, end = tabletSidePadding)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width the see-all label does not need.
                // This keeps the label at the end of the row and lets a long title ellipsize on
                // its single line.
                Column(modifier = Modifier.weight(1f)) {
                    if (!widget.title.isNullOrEmpty()) {
                        Text(
                            text = widget.title!!,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AuvioTheme.typography.widgetTitle,
                        )
                    }
                    if (!widget.subtitle.isNullOrEmpty()) {
                        Text(
                            text = widget.subtitle!!,
                            style = AuvioTheme.typography.widgetSubTitle,
                        )
                    }
                }
                // A cta on the content overrides the widget's. The label is shown whenever either
                // one exists, even if its path is null, in which case clicking it does nothing.
                val cta = content.cta ?: widget.cta
                if (cta != null) {
                    Text(
                        text = stringResource(R.string.see_all).uppercase(),
                        modifier = Modifier.clickable {
                            // Don't do anything on skeleton content
                            if (content.items.isNotEmpty() && content.items[0] !is PlaceholderWidgetItem) {
                                // A null path ends the click silently, because there is no
                                // destination to pass to onMoreClick.
                                val path = cta.path
                                if (path != null) {
                                    // Guarantees a leading slash, so "news" becomes "/news" while
                                    // "/news" is passed unchanged.
                                    onMoreClick(
                                        if (!path.startsWith("/")) "/" + path else path
                                    )
                                }
                            }
                        },
                        color = yellow500,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
        val listState = rememberLazyListState()
        // Keyed on isScrollInProgress, so the effect restarts each time scrolling starts or stops.
        // Only the start case sends a "scroll" event, which gives one event per scroll run.
        LaunchedEffect(listState.isScrollInProgress) {
            if (listState.isScrollInProgress) {
                appContainer.analyticsManager.notifyWidgetInteraction(
                    "scroll", "frame", widget.analyticsData
                )
            }
        }
        // Content padding insets the first and last cards from the screen edges (40dp on tablets,
        // 16dp otherwise) while still letting cards scroll into the padded area.
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = if (tabletLayout) 40.dp else 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each card receives its position in the list. Clicks forward the item itself, not the
            // index, to onItemClick.
            itemsIndexed(content.items) { index, item ->
                WidgetItemCard(
                    tvLayout = false,
                    mosaicLayout = false,
                    item = item,
                    focused = false,
                    index = index,
                    pageViewModel = pageViewModel,
                    onClick = {
                        onItemClick(item)
                    }
                )
            }

            // Add "More" card (skip loading)
            if (content.items.isNotEmpty() && content.items[0] !is PlaceholderWidgetItem) {

                // Uses the same cta resolution as the header. The More card is appended only when
                // real items are present and the cta has a non-null path.
                val cta = content.cta ?: widget.cta
                if (cta != null) {
                    val path = cta.path
                    if (path != null) {
                        item {
                            // The More card gets the first item's runtime class and the cta label,
                            // or an empty title when the label is null. Its click logs a
                            // "click"/"more" interaction before navigating with the slash-prefixed
                            // path.
                            MoreCard(
                                itemClass = content.items[0].javaClass,
                                title = cta.label ?: "",
                                tvLayout = false,
                                onClick = {
                                    appContainer.analyticsManager.notifyWidgetInteraction(
                                        "click", "more", widget.analyticsData
                                    )
                                    onMoreClick(if (path.startsWith("/")) path else "/" + path)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
