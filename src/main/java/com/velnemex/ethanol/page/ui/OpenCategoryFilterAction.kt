/*
 * Holds the page view model so that a dropdown's onAction can receive this as a plain no-argument
 * callback.
 */
package com.velnemex.ethanol.page.ui

import com.velnemex.ethanol.common.viewmodel.PageViewModel

/**
 * Opens the category mosaic filter.
 **/
internal class OpenCategoryFilterAction(private val pageViewModel: PageViewModel) : () -> Unit {
    override fun invoke() {
        pageViewModel.openMosaicFilter(PageViewModel.FilterType.Category)
    }
}
