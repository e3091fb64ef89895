/*
 * Animates the pager to the page after the stored current page. The index is not wrapped, unlike
 * automatic advancing, which uses modulo.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
suspend fun scrollToNextPage(
    pagerState: PagerState,
    currentPage: MutableState<Int>
) {
    pagerState.animateScrollToPage(currentPage.value + 1)
}
