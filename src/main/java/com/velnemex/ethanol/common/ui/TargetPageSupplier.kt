/*
 * Exposes the pager's target page as a no-argument Int function that reads the state fresh on each
 * call.
 */
package com.velnemex.ethanol.common.ui

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
internal class TargetPageSupplier(
    private val pagerState: PagerState
) : () -> Int {

    override fun invoke(): Int {
        return pagerState.targetPage
    }
}
