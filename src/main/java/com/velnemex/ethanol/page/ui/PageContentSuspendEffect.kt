/*
 * Runs the visible-widget notification in a coroutine tied to the composition and passes it the
 * list state, the last visible widgets holder, the page widgets and the app container.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.viewmodel.PageViewModel

@Composable
internal fun PageContentSuspendEffect(
    listState: LazyListState,
    lastVisibleWidgets: MutableState<List<Int>>,
    allItems: List<PageViewModel.PageWidget>?,
    appContainer: CommonSharedAppContainer,
) {
    // A change to any key cancels the running coroutine and starts a new one, and leaving the
    // composition cancels it.
    LaunchedEffect(key1 = listState, key2 = lastVisibleWidgets, key3 = allItems) {
        // Reports the widgets currently visible in the list.
        notifyVisibleWidgets(listState, lastVisibleWidgets, allItems, appContainer)
    }
}
