/*
 * Animates the pager to the page before the stored current page. The index is passed on as is,
 * with no wrapping below zero.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
suspend fun scrollToPreviousPage(
    pagerState: PagerState,
    currentPage: MutableState<Int>
) {
    pagerState.animateScrollToPage(currentPage.value - 1)
}
