/*
 * Renders the body of a page inside a lazy list item by picking a content composable from the
 * runtime type of the current page content. The class holds everything the branches need (layout
 * flags, view models, navigation, the snackbar scope and scaffold state), so callers build it once
 * and invoke it within a LazyItemScope. Content and title are read from State objects during
 * composition, so the item recomposes when either changes. Each branch passes only the
 * dependencies its composable takes, and several wrap the snackbar scope and scaffold state into
 * callback objects.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.navigation.NavController

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.viewmodel.ExploreViewModel
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.page.ui.contents.AudioContent
import com.velnemex.ethanol.page.ui.contents.ExploreContent
import com.velnemex.ethanol.page.ui.contents.LiveContent
import com.velnemex.ethanol.page.ui.contents.PremiumContent
import com.velnemex.ethanol.page.ui.contents.PremiumProductContent
import com.velnemex.ethanol.page.ui.contents.SerieContent
import com.velnemex.ethanol.page.ui.contents.SimpleContent
import com.velnemex.ethanol.page.ui.contents.VideoContent
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent
import com.velnemex.ethanol.repository.auvio.data.ExplorePageContent
import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import com.velnemex.ethanol.repository.auvio.data.PremiumPageContent
import com.velnemex.ethanol.repository.auvio.data.PremiumProductPageContent
import com.velnemex.ethanol.repository.auvio.data.SeriesPageContent
import com.velnemex.ethanol.repository.auvio.data.SimplePageContent
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the inputs for one page content item; allWidgets is used only to tell SimpleContent
 * whether any widgets exist, and appContainer and exploreViewModel only feed the explore search
 * callback.
 */
internal class PageContentViewItem(
    private val tabletLayout: Boolean,
    private val navController: NavController,
    private val allWidgets: List<PageViewModel.PageWidget>,
    private val landscapeLayout: Boolean,
    private val favoriteViewModel: FavoriteViewModel,
    private val pageViewModel: PageViewModel,
    private val contentState: State<IPageContent?>,
    private val titleState: State<String?>,
    private val appContainer: CommonSharedAppContainer,
    private val exploreViewModel: ExploreViewModel,
    private val snackbarCoroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) {

    /**
     * Declared as a member extension on LazyItemScope, so it can be called only with that
     * receiver, for example inside a lazy list's item block.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun LazyItemScope.invoke() {
        // Returns without emitting anything while content is null; reading value here subscribes
        // this composition, so it runs again once content is set.
        val content = contentState.value ?: return
        // Dispatch is by runtime type; a content subtype not listed matches no branch and renders
        // nothing, since this when has no else. Every branch reads titleState with !!, so the
        // title must be non-null whenever content is non-null, or composition throws
        // NullPointerException.
        when (content) {
            is SimplePageContent -> {
                // haveWidgets is derived from the widget list: an empty list passes false, a list
                // with any entry passes true.
                SimpleContent(
                    title = titleState.value!!,
                    content = content,
                    tabletLayout = tabletLayout,
                    navController = navController,
                    haveWidgets = allWidgets.isNotEmpty(),
                )
            }

            is ExplorePageContent -> {
                // The search callback is built from the container, the explore view model and the
                // same content state this item reads.
                ExploreContent(
                    title = titleState.value!!,
                    content = content,
                    onQueryChanged = PerformSearchReference(
                        appContainer,
                        exploreViewModel,
                        contentState
                    ),
                )
            }

            is LivePageContent -> {
                // Live, video, series and audio branches each get their own snackbar callback
                // class, all built from the same coroutine scope and scaffold state.
                LiveContent(
                    title = titleState.value!!,
                    tabletLayout = tabletLayout,
                    landscapeLayout = landscapeLayout,
                    content = content,
                    favoriteViewModel = favoriteViewModel,
                    showSnackbar = ShowSnackbarReference(
                        snackbarCoroutineScope,
                        scaffoldState
                    ),
                    navController = navController,
                )
            }

            is VideoPageContent -> {
                VideoContent(
                    title = titleState.value!!,
                    tabletLayout = tabletLayout,
                    landscapeLayout = landscapeLayout,
                    content = content,
                    favoriteViewModel = favoriteViewModel,
                    pageViewModel = pageViewModel,
                    showSnackbar = ShowSnackbarReference2(
                        snackbarCoroutineScope,
                        scaffoldState
                    ),
                    navController = navController,
                )
            }

            is PremiumPageContent -> {
                // Premium content receives only the title, both layout flags and the content, with
                // no navigation, view models or snackbar.
                PremiumContent(
                    title = titleState.value!!,
                    tabletLayout = tabletLayout,
                    landscapeLayout = landscapeLayout,
                    content = content,
                )
            }

            is PremiumProductPageContent -> {
                // Product content ignores both layout flags but, unlike PremiumContent, gets the
                // page view model and navigation.
                PremiumProductContent(
                    pageViewModel = pageViewModel,
                    title = titleState.value!!,
                    content = content,
                    navController = navController,
                )
            }

            is SeriesPageContent -> {
                SerieContent(
                    title = titleState.value!!,
                    tabletLayout = tabletLayout,
                    landscapeLayout = landscapeLayout,
                    content = content,
                    pageViewModel = pageViewModel,
                    favoriteViewModel = favoriteViewModel,
                    showSnackbar = ShowSnackbarReference3(
                        snackbarCoroutineScope,
                        scaffoldState
                    ),
                    navController = navController,
                )
            }

            is AudioPageContent -> {
                AudioContent(
                    title = titleState.value!!,
                    tabletLayout = tabletLayout,
                    landscapeLayout = landscapeLayout,
                    content = content,
                    favoriteViewModel = favoriteViewModel,
                    pageViewModel = pageViewModel,
                    showSnackbar = ShowSnackbarReference4(
                        snackbarCoroutineScope,
                        scaffoldState
                    ),
                    navController = navController,
                )
            }
        }
    }
}
