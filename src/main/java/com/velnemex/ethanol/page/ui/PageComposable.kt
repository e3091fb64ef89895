package com.velnemex.ethanol.page.ui

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.GridCells
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyGridScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioSpinner
import com.velnemex.ethanol.common.ui.components.DefaultSnackbar
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.components.MosaicFilterView
import com.velnemex.ethanol.common.ui.components.mobile.ErrorDialog
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent
import com.velnemex.ethanol.repository.auvio.data.ExplorePageContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MosaicPageContent
import com.lanrerix.enigma.cast.manager.EnigmaCastManager
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.max

@ExperimentalFoundationApi
fun <T : Any> LazyGridScope.items(
    lazyPagingItems: LazyPagingItems<T>,
    itemContent: @Composable LazyItemScope.(value: T?) -> Unit
) {
    // Each index is read through lazyPagingItems, and the value passed on may be null, so
    // itemContent must handle null.
    items(lazyPagingItems.itemCount) { index ->
        itemContent(lazyPagingItems[index])
    }
}

@ExperimentalFoundationApi
@SuppressLint("FlowOperatorInvokedInComposition", "UnrememberedMutableState")
@ExperimentalComposeUiApi
@Composable
fun PageContentView(
    commonSharedAppContainer: CommonSharedAppContainer,
    navController: NavController,
    onItemClicked: (widgetDesc: IWidgetItem) -> Unit
) {
    // snackbar handler
    val scaffoldState = rememberScaffoldState()
    val snackScope = rememberCoroutineScope()

    fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        action: () -> Unit = {}
    ) {
        // The launch is tied to the composition's scope and is cancelled when this composable
        // leaves. showSnackbar suspends until the snackbar is dismissed or its action is tapped.
        snackScope.launch {
            val result = scaffoldState.snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = duration
            )
            when (result) {
                // The caller's action runs only when the action button was pressed, not on
                // dismissal.
                SnackbarResult.ActionPerformed -> {
                    action.invoke()
                    Log.i("Snackbar", "ActionPerformed")
                }
                SnackbarResult.Dismissed -> {
                    Log.i("Snackbar", "Dismissed")
                }
            }
        }
    }

    // Each view model must be provided through LocalViewModels, or the !! throws during
    // composition.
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
    val parentalControlViewModel = LocalViewModels.current.parentalControlViewModel!!

    val screenWidth = LocalConfiguration.current.screenWidthDp

    val title by pageViewModel.title.observeAsState(null)
    val content by pageViewModel.content.observeAsState(null)
    val widgets by pageViewModel.widgets.observeAsState(null)
    val searchWidgets by exploreViewModel.widgets.observeAsState(null)

    // Non-empty search results replace the page widgets. An empty or null search result falls back
    // to the page widgets, or to an empty list.
    val finalWidgets =
        if (searchWidgets.isNullOrEmpty()) (widgets ?: listOf()) else searchWidgets!!
    val isTablet = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()

    fun performSearch(query: String) {
        // Searches of fewer than 2 characters send no analytics. They query queryPath alone,
        // without the text.
        if (query.length >= 2) commonSharedAppContainer.analyticsManager.notifyPerformSearch(
            query,
            "null"
        )
        // The cast throws unless content is ExplorePageContent. The only caller, the "search"
        // branch, checks that first.
        exploreViewModel.querySearch((content as ExplorePageContent).queryPath + if (query.length < 2) "" else query)
    }

    val parentalControlProtectedContentState = parentalControlViewModel.state.observeAsState()

    // The spinner shows only while widgets is still null. An empty list already shows the
    // scaffold.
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
            // This is kept across recompositions so that already-reported widgets are not reported
            // again when the page recomposes.
            val visibleWidgets = remember {
                mutableStateOf(mutableListOf<Int>())
            }

            // analytics
            LaunchedEffect(true) {
                notifyVisibleWidgets(listState, visibleWidgets, finalWidgets, commonSharedAppContainer)
            }

            Box(contentAlignment = Alignment.TopStart) {

                // This runs during composition and repeats on every recomposition while no scroll
                // is in progress.
                if (!listState.isScrollInProgress) {
                    topBarViewModel.notifyScrollEnds()
                }
                // The connection is remembered once, so its lambda keeps the listState,
                // visibleWidgets and finalWidgets from the composition that created it.
                val nsc = remember {
                    object : NestedScrollConnection {
                        /**
                         * It returns Offset.Zero, so no scroll is consumed and the list still
                         * scrolls by the full delta. Both view models get the raw y delta before
                         * the list moves, and visibility is rechecked on every scroll step.
                         */
                        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                            pageViewModel.onScroll(available.y)
                            topBarViewModel.onScroll(available.y)
                            notifyVisibleWidgets(listState, visibleWidgets, finalWidgets, commonSharedAppContainer)
                            return Offset.Zero
                        }
                    }
                }
                // The background is skipped only for audio pages on a phone in portrait.
                if (content !is AudioPageContent || isTablet || isLandscape) {
                    PageBackground(false, pageViewModel)
                }

                val flow = pageViewModel.widgetDataPager.observeAsState()

                if (content is MosaicPageContent) {
                    val isTablet = CommonTools.isTabletLayout()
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

                    val items = flow.value?.collectAsLazyPagingItems()

                    // Example: 360 dp screen gives 180 - 8 = 172. Screens of 380 dp or more are
                    // capped at 182. This is the minimum cell width for the adaptive grid on
                    // phones.
                    val width = minOf((screenWidth / 2) - 8, 182)

                    LazyVerticalGrid(
                        cells = GridCells.Adaptive(if (isTablet) 192.dp else width.dp),
                        modifier = Modifier.nestedScroll(nsc),
                        state = listState,
                        contentPadding = PaddingValues(
                            if (isTablet) 25.dp else 8.dp,
                            84.dp,
                            if (isTablet) 39.dp else 8.dp,
                            if (isTablet) {
                                // Bottom padding grows to 90 dp while the sticky player is running
                                // or a cast session is connected.
                                val isCasting = commonSharedAppContainer.stickyPlayerService.isRunning().value == true || EnigmaCastManager.getSharedInstance(
                                    LocalContext.current.applicationContext).isConnected()
                                (if (isCasting) 90 else 25).dp
                            } else {
                                val isCasting =
                                    commonSharedAppContainer.stickyPlayerService.isRunning().value == true || EnigmaCastManager.getSharedInstance(
                                        LocalContext.current.applicationContext).isConnected()
                                (if (isCasting) 90 else 30).dp
                            }
                        )
                    ) {
                        if (items != null) {
                            items(items) { item ->
                                when (item?.type?.lowercase(Locale.ROOT)) {
                                    "mosaic_cards" -> {
                                        MosaicCardL(item, modifier = Modifier.animateItemPlacement(), isTablet = isTablet, isLandscape = isLandscape, onClickCallback = {
                                            onItemClicked(item)
                                        })
                                    }
                                    "mosaic_brick" -> {
                                        // A brick is marked selected when its id matches either
                                        // the selected period or the selected category.
                                        val selected =
                                            mosaicFilterPeriodSelectedItem.value?.periodId == item.id ||
                                                    mosaicFilterCategorySelectedItem.value?.categoryId == item.id
                                        MosaicBrickCell(item, if (isTablet) 192.dp else width.dp, selected, modifier = Modifier.animateItemPlacement(), isTablet = isTablet, onClickCallback = {
                                            onItemClicked(item)
                                        })
                                    }
                                }
                            }
                        }
                    }
                    if (mosaicFilterOpened.value) {
                        MosaicFilterView(
                            mosaicFilterTitle.value,
                            pageViewModel,
                            mosaicFilterItemList.value!!,
                            mosaicFilterCurrentSelectedItem.value
                        )
                    }
                } else {
                    val currentUser = commonSharedAppContainer.currentUser.observeAsState()
                    val items = flow.value?.collectAsLazyPagingItems()
                    val historyMediaList = pageViewModel.historyMediaList.observeAsState()

                    LazyColumn(
                        modifier = Modifier.nestedScroll(nsc),
                        state = listState,
                        contentPadding = PaddingValues(
                            top = 64.dp,
                            bottom = (if (commonSharedAppContainer.stickyPlayerService.isRunning().value == true || EnigmaCastManager.getSharedInstance(
                                    LocalContext.current.applicationContext).isConnected()) 90 else 32).dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(20.dp)
                    ) {

                        // The header is always the first list item, ahead of every widget.
                        item {
                            when (content) {
                                is AudioPageContent -> {
                                    // On a phone in portrait, an audio page renders an empty
                                    // header item.
                                    if (isTablet || isLandscape) {
                                        (content as AudioPageContent).cover?.let {
                                            ParallaxImageSimple(pageViewModel, it, !isTablet)
                                        }
                                        Spacer(modifier = Modifier.height(8.dp))
                                        if (!isTablet)
                                            TextTitle1White((content as AudioPageContent).title, modifier = Modifier.offset(8.dp, 0.dp), maxLines = 2, overflow = TextOverflow.Ellipsis)
                                        Spacer(modifier = Modifier.height(8.dp))

                                        if ((content as AudioPageContent).subtitle.isNotEmpty()) {
                                            TextSubTitle1(
                                                text = (content as AudioPageContent).subtitle,
                                                modifier = Modifier.offset(8.dp, 0.dp),
                                                maxLines = 1,
                                                overflow = TextOverflow.Ellipsis,
                                                textAlign = TextAlign.Start
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    // Every page type except audio gets the standard title header.
                                    AuvioOpenScreenTitle(
                                        title1 = title
                                    )
                                }
                            }
                        }

                        if (items != null) {
                            items(items.itemCount) { index ->
                                val item = items[index]
                                when (item?.type?.lowercase(Locale.ROOT)) {
                                    "watchlist" -> {
                                        WatchlistItem(item, content, menuViewModel, favoriteViewModel, isTablet, navController, isLandscape, onWidgetOnItemClicked = {
                                            onItemClicked(item)
                                        })
                                    }
                                    "gtm_event" -> {}
                                    "please_upgrade" -> {}
                                    "download_arlet" -> {
                                        // The alert is drawn only if an equal item is among
                                        // menuViewModel.homeWidgets of the same type. When
                                        // homeWidgets is null, item1 is null and nothing is drawn.
                                        val item0 =
                                            menuViewModel.homeWidgets?.filter { it.type == "download_arlet" }
                                        val item1 =
                                            item0?.find { it == item }

                                        if (item1 == item) {
                                            AuvioArletItem(item)
                                        }
                                    }
                                    "mosaic_brick" -> {
                                        // do nothing on home
                                    }
                                    "search" -> {
                                        if (content is ExplorePageContent && ((content as ExplorePageContent).queryPath.isNotEmpty())) {
                                            val label = (item.desc as AuvioSearchBoxItem).label

                                            AuvioSearchBox(label, modifier = Modifier.offset(8.dp, 0.dp), onSearch = { query ->
                                                performSearch(query)
                                            }) { show ->
                                                exploreViewModel.showAnimatedSearch(show)
                                                // The search is reset on every show/hide toggle.
                                                exploreViewModel.resetSearch()
                                            }
                                        }
                                    }
                                    "on_air_homepage" -> {
                                        // A null user or status still shows the on-air block. Only
                                        // the status "freenohua" hides it.
                                        if (currentUser.value?.status != "freenohua") {
                                            AnimatedVisibility(visible = pageViewModel.isOnAirCollapsed, enter = fadeIn(initialAlpha = 0.4f), exit = fadeOut(), modifier = Modifier.fillMaxWidth(1f)) {
                                                OnAir(item.desc as OnAirHomePageItemDesc)
                                            }
                                        }
                                    }
                                    "dashboard" -> {
                                        // History is shown only when the dashboard is the first
                                        // widget and the history list has loaded.
                                        if (index == 0) {
                                            historyMediaList.value?.let {
                                                if (content is ExplorePageContent && ((content as ExplorePageContent).queryPath.isNotEmpty())) {
                                                    // This call runs in composition, so it repeats each
                                                    // time this item recomposes.
                                                    commonSharedAppContainer.analyticsManager.notifyDisplaySearchResult((content as ExplorePageContent).searchQuery, it.size)
                                                }
                                                HistoryItem(listOf(item), isTablet) {
                                                }
                                            }
                                        }
                                        DashboardItem(item, isTablet = isTablet, onItemClicked = { finalItem ->
                                            onItemClicked(finalItem)
                                        })
                                    }
                                    "tagstory" -> {
                                        TagstoryItem(item.desc as TagstoryItemDesc, navController) {
                                            onItemClicked(item)
                                        }
                                    }
                                    "poster" -> PosterItem(item)

                                    else -> {}
                                }
                            }
                        }
                    }
                }

                DefaultSnackbar(
                    scaffoldState.snackbarHostState,
                    Modifier.align(Alignment.BottomCenter),
                    false,
                    remember(scaffoldState) { { scaffoldState.snackbarHostState.currentSnackbarData?.dismiss() } },
                    commonSharedAppContainer
                )
            }
        }
    }

    val error = pageViewModel.error.observeAsState(null)
    // The dialog stays up as long as the view model holds an error. Retry reloads the page.
    error.value?.let {
        val activity = LocalActivity.current

        ErrorDialog(
            exception = error.value,
            onRetry = { pageViewModel.reloadPage() },
            onDismiss = {
                if (!navController.navigateUp()) {
                    // The activity finishes only when there is no back-stack entry to pop.
                    activity.finish()
                }
            }
        )
    }
}

/**
 * The threshold is in percent (0..100), the same scale as visibilityPercent.
 */
fun LazyListState.visibleItems(itemVisiblePercentThreshold: Float): List<LazyListItemInfo> =
    layoutInfo.visibleItemsInfo.filter { visibilityPercent(it) >= itemVisiblePercentThreshold }

/**
 * Percentage of the item's height inside the viewport, from 0 to 100. top is the part cut off
 * above the viewport, bottom the part cut off below. Example: size 200, offset -50, viewport
 * 0..800 gives top 50, bottom 0, so 100 - 50*100/200 = 75. A zero-size item divides by zero and
 * yields NaN, which fails every >= comparison, so it is never counted as visible.
 */
fun LazyListState.visibilityPercent(info: LazyListItemInfo): Float = info.run {
    val top = max(0, layoutInfo.viewportStartOffset - offset)
    val bottom = max(0, offset + size - layoutInfo.viewportEndOffset)
    max(0f, 100f - ((top + bottom) * 100f / size))
}

private fun notifyVisibleWidgets(
    listState: LazyListState,
    visibleWidgets: MutableState<MutableList<Int>>,
    finalWidgets: List<PageViewModel.PageWidget>,
    commonSharedAppContainer: CommonSharedAppContainer
) {
    // Only Int keys are kept, and each one is used directly as an index into finalWidgets. Items
    // whose key is not an Int are never reported.
    val lastVisibleItemsKeys =
        listState.visibleItems(50f).map { it.key }.mapNotNull { it as? Int }
    // Only items that were not visible on the previous call are reported. An item that scrolls out
    // and back in is reported again.
    val newVisibleItems = lastVisibleItemsKeys.filter { !visibleWidgets.value.contains(it) }
    newVisibleItems.forEach {
        // Indexes at or past the end of finalWidgets are skipped, so an empty list reports
        // nothing.
        if (finalWidgets.isNotEmpty() && it < finalWidgets.size) {
            val desc = finalWidgets[it].desc
            commonSharedAppContainer.analyticsManager.notifyWidgetShown(desc.analyticsData)
        }
    }
    // The list is mutated in place rather than replaced, so updating it never triggers
    // recomposition. It always ends up holding exactly the current visible set.
    visibleWidgets.value.clear()
    visibleWidgets.value.addAll(lastVisibleItemsKeys)
}
