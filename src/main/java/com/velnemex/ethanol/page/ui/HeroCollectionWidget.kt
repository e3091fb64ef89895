/*
 * Renders a hero collection widget as a full-width column holding a horizontally scrolling row of
 * item cards, and reports taps and scrolls to the analytics manager from the composition-local app
 * container. A tap anywhere in the column sends a "click" interaction, and the start of each
 * scroll sends a "scroll" interaction, both tagged "frame" with the widget's analytics data. Each
 * card shares the given pageViewModel, and a click on a card passes that card's item to
 * onItemClick.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.ui.WidgetItemCard
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.HeroCollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

@Composable
fun HeroCollectionWidget(
    widget: PageViewModel.PageWidget,
    tabletLayout: Boolean,
    pageViewModel: PageViewModel,
    onItemClick: (IWidgetItem) -> Unit
) {
    val appContainer = LocalAppContainer.current
    Column(
        modifier = Modifier.fillMaxWidth().then(
            Modifier.pointerInput(Unit) {
                // Keyed on Unit, the pointer handler is installed once and not restarted on
                // recomposition, so onTap keeps the widget captured when it was first composed.
                detectTapGestures(
                    onTap = {
                        appContainer.analyticsManager.notifyWidgetInteraction(
                            "click",
                            "frame",
                            widget.desc.analyticsData
                        )
                    }
                )
            }
        )
    ) {
        Spacer(Modifier.height(12.dp))
        val listState = rememberLazyListState()
        // The effect restarts each time isScrollInProgress changes, so one event fires when a
        // scroll starts and none when it stops.
        LaunchedEffect(listState.isScrollInProgress) {
            if (listState.isScrollInProgress) {
                appContainer.analyticsManager.notifyWidgetInteraction(
                    "scroll",
                    "frame",
                    widget.desc.analyticsData
                )
            }
        }

        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = if (tabletLayout) 40.dp else 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The content must be HeroCollectionWidgetContent; any other content type makes this
            // cast throw.
            val items = (widget.content as HeroCollectionWidgetContent).items
            itemsIndexed(items) { index, it ->
                WidgetItemCard(
                    tvLayout = false,
                    mosaicLayout = false,
                    item = it,
                    focused = false,
                    index = index,
                    pageViewModel = pageViewModel,
                    onClick = { onItemClick(it) }
                )
            }

        }
    }
}
