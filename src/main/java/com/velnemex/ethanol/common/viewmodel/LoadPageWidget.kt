package com.velnemex.ethanol.common.viewmodel

import com.velnemex.ethanol.common.usecase.data.GetWidgetUseCase
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IAnalyticsDataProvider
import com.velnemex.ethanol.repository.auvio.data.MediaTrailerWidgetContent
import com.velnemex.farkit.log.Log

internal suspend fun PageViewModel.loadPageWidget(
    pageWidget: PageViewModel.PageWidget,
    pageWidgetsToRemove: MutableSet<PageViewModel.PageWidget>
) {
    try {
        val widget = useCaseScheduler.executeAsync(
            getWidgetUseCase,
            GetWidgetUseCase.Request(pageWidget.desc.contentPath)
        )

        // On failure this is skipped, so the merge below runs on whatever content was already set.
        pageWidget.content = widget.content

        if (pageWidget.desc.type == "MOSAIC") {
            // Only MOSAIC widgets drive the pager; the last one loaded wins.
            mosaicPageWidget = pageWidget
            configureWidgetPager(widget)
        }
    } catch (e: Exception) {
        // Exclude from the list
        pageWidgetsToRemove += pageWidget
    }

    // Merge analytics data from parent desc & widget items
    when (val content = pageWidget.content) {
        is CollectionWidgetContent -> {
            content.items.forEach { item ->
                if (item is IAnalyticsDataProvider) {
                    item.analyticsData = item.analyticsData?.copy(
                        firebase = item.analyticsData?.firebase?.let {
                            // Parent desc keys are added last, so they win on duplicate keys.
                            // Items with no firebase map stay null.
                            it + (pageWidget.desc.analyticsData?.firebase ?: emptyMap())
                        }
                    )
                }
            }
        }

        is MediaTrailerWidgetContent -> {
            // Load related trailer session
            try {
                // Session failures are ignored, and playerSession keeps its previous value.
                val session = useCaseScheduler.executeAsync(getPlayerSession)
                Log.d(TAG, " session token : ${session.sessionToken}")
                pageWidget.playerSession = session
            } catch (error: Throwable) {
                //ignore
            }
        }

        else -> {
            // do nothing
        }
    }

    val analyticsDataProvider = pageWidget.content as? IAnalyticsDataProvider
    if (analyticsDataProvider != null) {
        pageWidget.desc.analyticsData = pageWidget.desc.analyticsData?.copy(
            firebase = pageWidget.desc.analyticsData?.firebase?.let {
                // Here the content's firebase values override the desc's on shared keys.
                it + (analyticsDataProvider.analyticsData?.firebase ?: emptyMap())
            }
        )
    }
}
