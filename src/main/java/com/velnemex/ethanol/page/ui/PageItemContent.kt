/*
 * Draws one widget item in a page's lazy list. The drawing depends on the item's concrete type.
 * Replay and podcast items each get their card, a progress value taken from the viewing history,
 * and a click action that logs analytics and then navigates. The four constructor values are
 * shared by every item drawn through one instance. Any other item type draws nothing.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.theme.grey500_60
import com.velnemex.ethanol.page.ui.widgets.getEpisodeProgress
import com.velnemex.ethanol.page.ui.widgets.WidgetEpisodeItemCard
import com.velnemex.ethanol.page.ui.widgets.WidgetPodcastItemCard
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem

/**
 * historyMediaItems is a Compose State. Reading its value during composition makes the item
 * recompose when the history list changes, which keeps progress bars current.
 */
internal class PageItemContent(
    private val isTablet: Boolean,
    private val appContainer: CommonSharedAppContainer,
    private val navController: NavController,
    private val historyMediaItems: State<List<IMediaWidgetItem>>,
) : @Composable (LazyItemScope, Int, IWidgetItem) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, item: IWidgetItem) {
        // Only ReplayMediaWidgetItem and PodcastMediaWidgetItem produce output. Every other
        // IWidgetItem falls to the else branch and adds no height to the list.
        when (item) {
            is ReplayMediaWidgetItem -> {
                // Progress comes from matching this item against the current history list. It is
                // recomputed on every recomposition.
                val progress = getEpisodeProgress(item, historyMediaItems.value)
                // A new ReplayMediaClickAction is built on each composition. It captures this
                // item, so a click always navigates to the card's own path.
                WidgetEpisodeItemCard(
                    item,
                    isTablet,
                    progress,
                    index,
                    appContainer,
                    navController,
                    ReplayMediaClickAction(appContainer, item, navController),
                )
                // A 16 dp gap separates the card from the divider line below it.
                Spacer(Modifier.height(16.dp))
                // This 2 dp Spacer acts as a divider. Padding is applied before background, so the
                // grey fills only the inner width. On a tablet it is inset 40 dp on each side, on
                // a phone 16 dp.
                Spacer(
                    Modifier
                        .height(2.dp)
                        .fillMaxWidth()
                        .padding(
                            start = if (isTablet) 40.dp else 16.dp,
                            end = if (isTablet) 40.dp else 16.dp,
                        )
                        .background(grey500_60),
                )
            }

            is PodcastMediaWidgetItem -> {
                // Podcast progress uses the same history lookup as replay items.
                val progress = getEpisodeProgress(item, historyMediaItems.value)
                WidgetPodcastItemCard(
                    item,
                    isTablet,
                    progress,
                    index,
                    appContainer,
                    navController,
                    PodcastMediaClickAction(appContainer, item, navController),
                )
                // Podcast cards get only a 5 dp gap and no divider, so a podcast list packs
                // tighter than a replay list.
                Spacer(Modifier.height(5.dp))
            }

            else -> Unit
        }
    }
}
