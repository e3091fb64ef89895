/*
 * Page made of widgets, optional content and reassignable analytics data; its layout defaults to
 * Default when not given.
 */
package com.velnemex.ethanol.repository.auvio.data

data class Page(
    val title: String?,
    val pageType: String?,
    val widgets: List<PageWidgetItem>,
    val content: IPageContent?,
    override var analyticsData: AnalyticsData?,
    val shareUrl: String?,
    val layout: Layout = Layout.Default,
    ) : IAnalyticsDataProvider {
    /**
     * Sealed, so a when over Default and Kids is exhaustive without an else branch.
     */
    sealed class Layout {
        object Default : Layout()
        object Kids : Layout()
    }
}
