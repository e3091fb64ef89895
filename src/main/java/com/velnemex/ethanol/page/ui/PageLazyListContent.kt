/*
 * Fills a Compose lazy list for a page screen in a fixed order: a header item, then one item per
 * page widget, then optional paged episode rows. Because the class is a function of LazyListScope,
 * a caller can hand an instance over as the list content. Each call to invoke reads the current
 * values of its State fields when choosing items. Each widget's renderer is chosen by the runtime
 * type of its content. Callbacks such as NavigatePath, OpenLink and SnackbarShower are built at
 * that point from the shared NavController, app container and snackbar scope.
 */
package com.velnemex.ethanol.page.ui

import android.util.Log
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.WidgetPromoboxItem
import com.velnemex.ethanol.common.ui.components.LocalActivity
import androidx.paging.compose.LazyPagingItems
import com.velnemex.ethanol.common.viewmodel.ExploreViewModel
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.MenuViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.page.ui.widgets.BannerWidget
import com.velnemex.ethanol.page.ui.widgets.TabListWidget
import com.velnemex.ethanol.repository.auvio.data.BannerWidgetContent
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.HeroCollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MediaTrailerWidgetContent
import com.velnemex.ethanol.repository.auvio.data.PlaceholderWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PromoWidgetItem
import com.velnemex.ethanol.repository.auvio.data.TabListWidgetContent
import com.velnemex.gigya.entity.User
import kotlinx.coroutines.CoroutineScope

/**
 * Gathers every dependency the widget renderers need so that one object can build the whole list.
 * The fields are only read, never reassigned.
 */
internal class PageLazyListContent(
    private val menuViewModel: MenuViewModel,
    private val allWidgets: List<PageViewModel.PageWidget>,
    private val lazyEpisodeItems: LazyPagingItems<IWidgetItem>?,
    private val pageViewModel: PageViewModel,
    private val contentState: State<IPageContent?>,
    private val tabletLayout: Boolean,
    private val navController: NavController,
    private val landscapeLayout: Boolean,
    private val favoriteViewModel: FavoriteViewModel,
    private val titleState: State<String>,
    private val appContainer: CommonSharedAppContainer,
    private val exploreViewModel: ExploreViewModel,
    private val snackbarCoroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val currentUserState: State<User?>,
    private val onItemClick: (IWidgetItem) -> Unit,
    private val itemsHistoryState: State<List<IMediaWidgetItem>>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Reads the page content once, so both branches below act on the same value. A null value
        // means no header is drawn.
        val page = contentState.value
        if (page != null) {
            // The header is a single item. with(...) { invoke() } runs PageContentViewItem's
            // invoke inside this item's composable block.
            scope.item {
                with(PageContentViewItem(
                    tabletLayout = tabletLayout,
                    navController = navController,
                    allWidgets = allWidgets,
                    landscapeLayout = landscapeLayout,
                    favoriteViewModel = favoriteViewModel,
                    pageViewModel = pageViewModel,
                    contentState = contentState,
                    titleState = titleState,
                    appContainer = appContainer,
                    exploreViewModel = exploreViewModel,
                    snackbarCoroutineScope = snackbarCoroutineScope,
                    scaffoldState = scaffoldState
                )) { invoke() }
            }
        } else {
            // Without page content, a login prompt appears only when the menu slug is exactly
            // "mon-auvio" and no user is set. In every other null case, nothing comes before the
            // widgets.
            if (menuViewModel.slug.value == "mon-auvio" && currentUserState.value == null) {
                scope.item {
                    with(EmptyLoginItem(
                        tabletLayout = tabletLayout,
                        navController = navController
                    )) { invoke() }
                }
            }
        }

        // One list item per widget, in list order. Keys come from WidgetIndexOf built over the
        // same list, and Compose requires each key in a lazy list to be unique.
        scope.items(
            allWidgets,
            key = WidgetIndexOf(allWidgets)) { widget ->
            when (val content = widget.content) {
                is HeroCollectionWidgetContent -> {
                    // Hero collections get the whole widget rather than its unpacked content.
                    HeroCollectionWidget(
                        widget = widget,
                        tabletLayout = tabletLayout,
                        pageViewModel = pageViewModel,
                        onItemClick = onItemClick
                    )
                }
                is CollectionWidgetContent -> {
                    // Logs at info level under the tag WidgetPromo for every collection widget,
                    // whether or not it is a promobox.
                    Log.i("WidgetPromo", widget.content.toString())
                    if ((widget.content as CollectionWidgetContent).type == "PROMOBOX") {
                        // Every item of a PROMOBOX collection is cast to PromoWidgetItem. Any
                        // other item type there throws ClassCastException during composition.
                        WidgetPromoboxItem(
                            widget = widget.desc,
                            tvLayout = false,
                            tabletLayout = tabletLayout,
                            landscapeLayout = landscapeLayout,
                            widgetItems = (widget.content as CollectionWidgetContent).items.map { widgetItem ->
                                widgetItem as PromoWidgetItem
                            },
                            navController = navController
                        )
                    } else {
                        // A connected user sees the widget's emptyState and a guest sees its
                        // guestState. Either can be null.
                        val emptyState =
                            if (appContainer.isUserConnected()) widget.desc.emptyState else widget.desc.guestState

                        // An empty collection shows a placeholder item when a matching state is defined
                        val updatedContent = (widget.content as CollectionWidgetContent).copy(
                            items = if ((widget.content as CollectionWidgetContent).items.isEmpty() && emptyState != null) {
                                // For example, zero items with a non-null state become a single
                                // placeholder item. Three items, or zero items with a null state,
                                // leave the list unchanged.
                                listOf(PlaceholderWidgetItem(emptyState, ""))
                            } else {
                                (widget.content as CollectionWidgetContent).items
                            }
                        )

                        // The more action navigates through NavigatePath on the shared controller.
                        CollectionWidget(
                            widget = widget.desc,
                            content = updatedContent,
                            tabletLayout = tabletLayout,
                            pageViewModel = pageViewModel,
                            onItemClick = onItemClick,
                            onMoreClick = NavigatePath(navController)
                        )
                    }
                }
                is MediaTrailerWidgetContent -> {
                    // Uses the smart-cast content directly and the widget's own player session.
                    // The login and snackbar callbacks are created fresh for each composition of
                    // this item.
                    MediaTrailerWidget(
                        widget = widget,
                        content = content,
                        session = widget.playerSession,
                        favoriteViewModel = favoriteViewModel,
                        controller = navController,
                        showLoginCentive = OpenLoginCentive(navController, appContainer),
                        showSnackbar = SnackbarShower(
                            scope = snackbarCoroutineScope,
                            scaffoldState = scaffoldState
                        )
                    )
                }
                is BannerWidgetContent -> {
                    // LocalActivity.current is read while this item composes, so OpenLink receives
                    // the activity supplied by the surrounding composition.
                    BannerWidget(
                        widget = widget,
                        content = widget.content as BannerWidgetContent,
                        onClick = OpenLink(
                            navController = navController,
                            activity = LocalActivity.current
                        )
                    )
                }
                is TabListWidgetContent -> {
                    // An empty tab list draws nothing, but the widget still holds its keyed slot
                    // in the list.
                    if ((widget.content as TabListWidgetContent).content.isNotEmpty()) {
                        TabListWidget(
                            widget,
                            widget.content as TabListWidgetContent,
                            tabletLayout,
                            pageViewModel,
                            navController,
                            appContainer
                        )
                    }
                }
                else -> Card(backgroundColor = Color.Red) {
                    // Content types with no branch above show a red card with the content's
                    // toString text.
                    Text(
                        text = "Unknown content: ${widget.content}"
                    )
                }
            }
        }

        // Paged rows are added only when a pager was supplied. Their count follows itemCount, they
        // carry no keys so Compose tracks them by position, and one PageItemContent built here is
        // shared by every row.
        lazyEpisodeItems?.let { lazyItems ->
            val itemContent = PageItemContent(tabletLayout, appContainer, navController, itemsHistoryState)
            // A row whose item is not loaded yet draws nothing; reading it asks the pager for it.
            scope.items(lazyItems.itemCount) { index -> lazyItems[index]?.let { itemContent(this, index, it) } }
        }
    }
}
