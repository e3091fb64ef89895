/*
 * Reports user-driven page changes to analytics and keeps the stored current page in step with the
 * pager. Each emitted index is compared with the stored page. A higher index reports "next", a
 * lower one reports "previous", and an equal one reports nothing. The shared automaticPageChange
 * flag suppresses reporting for one emission.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.runtime.MutableState
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.repository.auvio.data.PageWidgetItem
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentPageCollector(
    private val appContainer: CommonSharedAppContainer,
    private val widget: PageWidgetItem,
    private val automaticPageChange: MutableState<Boolean>,
    private val currentPage: MutableState<Int>
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        // Only page changes made by the user are reported to analytics
        if (!automaticPageChange.value) {
            // The value must be non-null. For example, stored page 2 and value 3 report "next".
            if (currentPage.value < value!!) {
                appContainer.analyticsManager.notifyWidgetInteraction(
                    "next",
                    "frame",
                    widget.analyticsData
                )
            } else if (currentPage.value > value) {
                appContainer.analyticsManager.notifyWidgetInteraction(
                    "previous",
                    "frame",
                    widget.analyticsData
                )
            }
        }
        // Clearing the flag here lets the next manual swipe be reported again.
        automaticPageChange.value = false
        currentPage.value = value!!
    }
}
