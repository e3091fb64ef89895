package com.velnemex.ethanol.page.ui

import com.velnemex.ethanol.common.viewmodel.PageViewModel

// Item key: the widget's position in the full widget list.
class WidgetIndexOf(private val allWidgets: List<PageViewModel.PageWidget>) : (PageViewModel.PageWidget) -> Any {
    /**
     * indexOf uses equals, so equal widgets share the first index and an absent widget gets -1.
     */
    override fun invoke(widget: PageViewModel.PageWidget): Any = allWidgets.indexOf(widget)
}
