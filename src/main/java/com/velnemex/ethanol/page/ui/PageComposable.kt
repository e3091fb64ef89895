/*
 * Builds the page screen in Compose and reports which of its widgets the user has seen.
 * PageContentView takes its view models from LocalViewModels and shows a spinner until the page
 * widgets arrive. It then draws a paged grid for mosaic content, or a lazy list for other content,
 * inside a Scaffold. Search results from the explore view model replace the page widgets whenever
 * they are non-empty. The helpers at the end measure how much of each list item is on screen, so
 * notifyVisibleWidgets can send analytics for newly seen widgets. It keeps the previous visible
 * set in a MutableState shared with the scroll connection.
 */
package com.velnemex.ethanol.page.ui

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioSpinner
import com.velnemex.ethanol.common.ui.components.DefaultSnackbar
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.components.MosaicFilterView
import com.velnemex.ethanol.common.ui.components.mobile.ErrorDialog
import com.velnemex.ethanol.common.viewmodel.ExploreViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent
import com.velnemex.ethanol.repository.auvio.data.ExplorePageContent
import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MosaicPageContent
import com.lanrerix.enigma.cast.manager.EnigmaCastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Adapts paging items to a grid, with one cell for each position in itemCount. Reading
 * lazyPagingItems[index] also tells the paging library which position was accessed, and the value
 * passed on is null while that position is not loaded yet.
 */
fun <T : Any> LazyGridScope.items(
    lazyPagingItems: LazyPagingItems<T>,
    itemContent: @Composable LazyGridItemScope.(value: T?) -> Unit
) {
    items(lazyPagingItems.itemCount) { index ->
        itemContent(lazyPagingItems[index])
    }
}

/**
 * Shows a snackbar on the page's scaffold.
 */
fun showSnackbar(
    snackbarCoroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    message: String,
    actionLabel: String? = null,
    duration: SnackbarDuration = SnackbarDuration.Short,
    onDismiss: () -> Unit = {}
) {
    // Runs in the given scope because showSnackbar suspends until the snackbar goes away, so the
    // caller returns at once.
    snackbarCoroutineScope.launch {
        val result = scaffoldState.snackbarHostState.showSnackbar(
            message = message,
            actionLabel = actionLabel,
            duration = duration
        )
        // onDismiss runs only when the action button was pressed (ActionPerformed), not when the
        // snackbar is simply dismissed.
        when (result) {
            SnackbarResult.ActionPerformed -> {
                onDismiss.invoke()
                Log.i("Snackbar", "ActionPerformed")
            }
            SnackbarResult.Dismissed -> {
                Log.i("Snackbar", "Dismissed")
            }
        }
    }
}

fun performSearch(
    commonSharedAppContainer: CommonSharedAppContainer,
    exploreViewModel: ExploreViewModel,
    content: State<IPageContent?>,
    query: String
) {
    // Queries shorter than two characters still search, but without analytics and with only the
    // queryPath. For example, "a" searches queryPath alone, while "ab" searches queryPath followed
    // by "ab".
    if (query.length >= 2) commonSharedAppContainer.analyticsManager.notifyPerformSearch(
        query,
        "null"
    )
    // The cast throws unless content is ExplorePageContent. The only caller, the explore
    // header's search bar, is shown for that content only.
    exploreViewModel.querySearch((content.value as ExplorePageContent).queryPath + if (query.length < 2) "" else query)
}

/**
 * Recomposes whenever any observed LiveData changes. The pager flow is collected during
 * composition, which the suppressed lint warnings refer to.
 */
@SuppressLint("FlowOperatorInvokedInComposition", "UnrememberedMutableState")
@Composable
fun PageContentView(
    commonSharedAppContainer: CommonSharedAppContainer,
    navController: NavController,
    onItemClicked: (widgetDesc: IWidgetItem) -> Unit
) {
    // snackbar handler
    val scaffoldState = rememberScaffoldState()
    val snackScope = rememberCoroutineScope()

    // Each view model is asserted non-null, so composition throws if LocalViewModels does not
    // provide it.
    val pageViewModel =
        LocalViewModels.current.pageViewModel!!
    val topBarViewModel =
        LocalViewModels.current.topBarViewModel!!
    val favoriteViewModel =
        LocalViewModels.current.favoriteViewModel!!
    val exploreViewModel =
        LocalViewModels.current.exploreViewModel!!
    val menuViewModel =
        LocalViewModels.current.menuViewModel!!

    val screenWidth = LocalConfiguration.current.screenWidthDp

    val title = pageViewModel.title.observeAsState("")
    val content = pageViewModel.content.observeAsState(null)
    val widgets by pageViewModel.widgets.observeAsState(null)
    val searchWidgets by exploreViewModel.widgets.observeAsState(null)

    // Search results win only when non-empty. An empty search list falls back to the page widgets,
    // and null page widgets become an empty list.
    val finalWidgets =
        if (searchWidgets.isNullOrEmpty()) (widgets ?: listOf()) else searchWidgets!!
    val isTablet = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()

    // The spinner depends only on the page widgets, so search results alone never replace it.
    if (widgets == null) {
        Box(contentAlignment = Alignment.TopStart) {
            AuvioSpinner(
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
    } else {
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = {
                scaffoldState.snackbarHostState
            }
        ) {
            val listState = rememberLazyListState()
            // Remembered across recompositions so the analytics effect and the scroll connection
            // share one record of the last visible widget keys.
            val visibleWidgets = remember {
                mutableStateOf(listOf<Int>())
            }

            // analytics
            PageContentSuspendEffect(listState, visibleWidgets, finalWidgets, commonSharedAppContainer)

            Box(contentAlignment = Alignment.TopStart) {

                // Called on every recomposition in which no scroll is running, not just once when
                // a scroll stops.
                if (!listState.isScrollInProgress) {
                    topBarViewModel.notifyScrollEnds()
                }
                // The connection is remembered per widget list, so its reports index the widgets
                // on screen.
                val nsc = remember(finalWidgets) {
                    PageNestedScrollConnection(pageViewModel, topBarViewModel, listState, visibleWidgets, finalWidgets, commonSharedAppContainer)
                }
                // The background is skipped only for audio pages on a phone held in portrait.
                if (content.value !is AudioPageContent || isTablet || isLandscape) {
                    PageBackground(false, pageViewModel)
                }

                val flow = pageViewModel.widgetDataPager.observeAsState()
                // While the sticky player runs or a cast session is connected, bottom padding
                // grows to 90 so the last items can scroll clear of the player.
                val isCasting = commonSharedAppContainer.stickyPlayerService.isRunning.value == true || EnigmaCastManager.getSharedInstance(
                    LocalContext.current.applicationContext).isConnected()

                if (content.value is MosaicPageContent) {
                    val mosaicFilterOpened = pageViewModel.mosaicFilterOpened.observeAsState(false)
                    val mosaicFilterItemList =
                        pageViewModel.mosaicFilterItemList.observeAsState(listOf())
                    val mosaicFilterPeriodSelectedItem =
                        pageViewModel.mosaicFilterPeriodSelectedItem.observeAsState()
                    val mosaicFilterCategorySelectedItem =
                        pageViewModel.mosaicFilterCategorySelectedItem.observeAsState()
                    val mosaicFilterCurrentSelectedItem =
                        pageViewModel.mosaicFilterCurrentSelectedItem.observeAsState()
                    val mosaicFilterTitle = pageViewModel.mosaicFilterTitle.observeAsState("")

                    // Null until the pager LiveData has a value; the grid content then receives
                    // null items.
                    val items = flow.value?.collectAsLazyPagingItems()

                    // The phone column minimum is half the screen less 8, capped at 182. A 360 dp
                    // screen gives 172, while a 400 dp screen gives 192, which is capped to 182.
                    val width = minOf((screenWidth / 2) - 8, 182)

                    // The grid is not given listState, so for mosaic pages listState has no
                    // visible items for the analytics and scroll code to read.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(if (isTablet) 192.dp else width.dp),
                        modifier = Modifier.nestedScroll(nsc),
                        contentPadding = PaddingValues(
                            if (isTablet) 25.dp else 8.dp,
                            84.dp,
                            if (isTablet) 39.dp else 8.dp,
                            (if (isCasting) 90 else if (isTablet) 25 else 30).dp
                        ),
                        content = PageGridContent(
                            isTablet,
                            isLandscape,
                            items,
                            mosaicFilterPeriodSelectedItem,
                            pageViewModel,
                            mosaicFilterCategorySelectedItem,
                            if (isTablet) 192 else width,
                            onItemClicked
                        )
                    )
                    // Drawn after the grid in the same Box, so the filter overlay sits above it.
                    if (mosaicFilterOpened.value) {
                        MosaicFilterView(
                            mosaicFilterTitle.value,
                            pageViewModel,
                            mosaicFilterItemList.value!!,
                            mosaicFilterCurrentSelectedItem.value
                        )
                    }
                } else {
                    // currentUser and historyMediaList are observed only in this branch, so a
                    // mosaic page does not recompose when they change.
                    val currentUser = commonSharedAppContainer.currentUser.observeAsState()
                    val items = flow.value?.collectAsLazyPagingItems()
                    val historyMediaList = pageViewModel.historyMediaList.observeAsState(listOf())

                    LazyColumn(
                        modifier = Modifier.nestedScroll(nsc),
                        state = listState,
                        contentPadding = PaddingValues(
                            top = 64.dp,
                            bottom = (if (isCasting) 90 else 32).dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        content = PageLazyListContent(
                            menuViewModel,
                            finalWidgets,
                            items,
                            pageViewModel,
                            content,
                            isTablet,
                            navController,
                            isLandscape,
                            favoriteViewModel,
                            title,
                            commonSharedAppContainer,
                            exploreViewModel,
                            snackScope,
                            scaffoldState,
                            currentUser,
                            onItemClicked,
                            historyMediaList
                        )
                    )
                }

                // Placed at the bottom centre of the Box, over the content. The action handler is
                // remembered per scaffoldState, so it is not recreated on each recomposition.
                DefaultSnackbar(
                    scaffoldState.snackbarHostState,
                    Modifier.align(Alignment.BottomCenter),
                    false,
                    remember(scaffoldState) { PerformSnackbarAction(scaffoldState) }
                )
            }
        }
    }

    // Observed outside the Scaffold, so the error dialog can appear over the spinner as well as
    // over loaded content.
    val error = pageViewModel.error.observeAsState(null)
    error.value?.let {
        val activity = LocalActivity.current

        ErrorDialog(
            error = error.value,
            onRetry = { pageViewModel.reloadPage() },
            onClose = {
                if (!navController.navigateUp()) {
                    activity.finish()
                }
            }
        )
    }
}

/**
 * Keeps only the laid-out items whose visible share is at or above the threshold percentage.
 */
fun LazyListState.visibleItems(itemVisiblePercentThreshold: Float): List<LazyListItemInfo> =
    layoutInfo.visibleItemsInfo.filter { visibilityPercent(it) >= itemVisiblePercentThreshold }

/**
 * Subtracts the parts cut off above and below the viewport from 100. With a viewport of 0 to 1000,
 * an item at offset -50 with size 200 loses 50 at the top and shows 75%. At offset 900 with size
 * 200, it loses 100 at the bottom and shows 50%.
 */
fun LazyListState.visibilityPercent(info: LazyListItemInfo): Float = info.run {
    val top = max(0, layoutInfo.viewportStartOffset - offset)
    val bottom = max(0, offset + size - layoutInfo.viewportEndOffset)
    // Clamped at 0 so that an item larger than the viewport never gives a negative share.
    max(0f, 100f - ((top + bottom) * 100f / size))
}

/**
 * Sends analytics once for each widget that becomes at least half visible. A widget that leaves
 * and comes back is counted again.
 */
internal fun notifyVisibleWidgets(
    listState: LazyListState,
    lastVisibleWidgets: MutableState<List<Int>>,
    allWidgets: List<PageViewModel.PageWidget>?,
    appContainer: CommonSharedAppContainer
) {
    // Only Int keys are kept, and each one is used directly as an index into allWidgets. Items
    // whose key is not an Int are never reported.
    val lastVisibleItemsKeys =
        listState.visibleItems(50f).map { it.key }.mapNotNull { it as? Int }
    // Keys seen on the previous call are skipped, so a widget that stays on screen through several
    // scroll events is reported once.
    val newVisibleItems = lastVisibleItemsKeys.filter { !lastVisibleWidgets.value.contains(it) }
    newVisibleItems.forEach {
        // Indexes at or past the end of allWidgets are skipped, so an empty list reports
        // nothing.
        if (!allWidgets.isNullOrEmpty() && it < allWidgets.size) {
            val desc = allWidgets[it].desc
            // The analytics data comes from the widget's desc, so the order of allWidgets must
            // match the list keys.
            appContainer.analyticsManager.notifyWidgetShown(desc.analyticsData)
        }
    }
    // The state is read only here, never in composition, so updating it triggers no
    // recomposition. It always ends up holding exactly the current visible set.
    lastVisibleWidgets.value = lastVisibleItemsKeys
}
