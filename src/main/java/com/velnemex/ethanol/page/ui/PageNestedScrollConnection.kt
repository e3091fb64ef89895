/*
 * Hooks into Compose nested scrolling after the children have taken their share of a scroll. On
 * each post-scroll pass, the consumed x and y deltas go to the page view model and then to the top
 * bar view model. After that, notifyVisibleWidgets runs with the list state, the widget list and
 * the last-visible state captured at construction. Nothing is consumed here: the result is the
 * default onPostScroll value, Offset.Zero.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.common.viewmodel.TopBarViewModel

// Forwards consumed scroll offsets to the view models and refreshes the visible widgets tracking.
class PageNestedScrollConnection(
    private val pageViewModel: PageViewModel,
    private val topBarViewModel: TopBarViewModel,
    private val listState: LazyListState,
    private val lastVisibleWidgets: MutableState<List<Int>>,
    private val allWidgets: List<PageViewModel.PageWidget>,
    private val appContainer: CommonSharedAppContainer
) : NestedScrollConnection {
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        pageViewModel.notifyPageScrolled(consumed.x, consumed.y)
        topBarViewModel.notifyPageScrolled(consumed.x, consumed.y)
        // This runs on every post-scroll event, after both view models have been told of the same
        // delta.
        notifyVisibleWidgets(
            listState = listState,
            lastVisibleWidgets = lastVisibleWidgets,
            allWidgets = allWidgets,
            appContainer = appContainer
        )
        return super.onPostScroll(consumed, available, source)
    }
}
