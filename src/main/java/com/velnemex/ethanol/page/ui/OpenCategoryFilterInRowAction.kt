/*
 * The filter row's category dropdown uses this, and invoking it makes the same request as
 * OpenCategoryFilterAction.
 */
package com.velnemex.ethanol.page.ui

import com.velnemex.ethanol.common.viewmodel.PageViewModel

internal class OpenCategoryFilterInRowAction(private val pageViewModel: PageViewModel) : () -> Unit {
    override fun invoke() {
        pageViewModel.openMosaicFilter(PageViewModel.FilterType.Category)
    }
}
