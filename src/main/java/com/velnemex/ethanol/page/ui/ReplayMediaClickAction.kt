/*
 * Click handler for a replay episode card. It logs the click through the shared analytics manager
 * and then deep-links to the item's page. The target comes from the item given at construction,
 * and the invoke argument is ignored.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.repository.auvio.data.IAnalyticsDataProvider
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem

internal class ReplayMediaClickAction(
    private val appContainer: CommonSharedAppContainer,
    private val item: IWidgetItem,
    private val navController: NavController,
) : (ReplayMediaWidgetItem) -> Unit {
    override fun invoke(mediaItem: ReplayMediaWidgetItem) {
        // The cast is safe here: items without IAnalyticsDataProvider report the click with null
        // analytics data. Logging happens before navigation.
        appContainer.analyticsManager.notifyOnItemClicked(item, (item as? IAnalyticsDataProvider)?.analyticsData)
        navController.navigate(Uri.parse("auvio://page${(item as ReplayMediaWidgetItem).path}"))
    }
}
