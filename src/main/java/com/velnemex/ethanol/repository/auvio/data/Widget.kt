package com.velnemex.ethanol.repository.auvio.data

/**
 * Data class to handle Widget content.
 *
 * @property content : [IWidgetContent] widget's content
 * @property pagingLinks : [WidgetPagingLinks] next and previous pages urls
 * @property pagingInfo:  [WidgetPagingInfo] information on next and previous pages content
 */
data class Widget(
    val content: IWidgetContent?,
    val pagingLinks: WidgetPagingLinks?,
    val pagingInfo: WidgetPagingInfo?
)
