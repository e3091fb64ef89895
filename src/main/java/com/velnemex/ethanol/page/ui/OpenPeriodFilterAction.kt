/*
 * Holds the page view model so that a period dropdown can receive this as a plain no-argument
 * onAction callback.
 */
package com.velnemex.ethanol.page.ui

import com.velnemex.ethanol.common.viewmodel.PageViewModel

/**
 * Opens the period mosaic filter.
 * **/
internal class OpenPeriodFilterAction(private val pageViewModel: PageViewModel) : () -> Unit {
    override fun invoke() {
        pageViewModel.openMosaicFilter(PageViewModel.FilterType.Period)
    }
}
