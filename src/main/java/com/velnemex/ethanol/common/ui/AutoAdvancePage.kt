package com.velnemex.ethanol.common.ui

import androidx.compose.runtime.MutableState
import com.velnemex.ethanol.repository.auvio.data.PromoWidgetItem
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
suspend fun autoAdvancePage(
    pagerState: PagerState,
    widgetItems: List<PromoWidgetItem>,
    automaticPageChange: MutableState<Boolean>,
    currentPage: MutableState<Int>
) {
    // Flag the change as automatic so it is not reported as a user interaction
    automaticPageChange.value = true
    // Wraps from the last page back to the first: with 4 items, page 3 goes to 0. An empty list
    // throws ArithmeticException.
    val nextPage = (currentPage.value + 1) % widgetItems.size
    pagerState.animateScrollToPage(nextPage)
}
