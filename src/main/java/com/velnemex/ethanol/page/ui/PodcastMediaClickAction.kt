/*
 * Click handler for a podcast card. It first reports the click to the shared analytics manager and
 * then navigates to the item's page. The target is built from the item given at construction, not
 * from the clicked argument.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.repository.auvio.data.IAnalyticsDataProvider
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem

internal class PodcastMediaClickAction(
    private val appContainer: CommonSharedAppContainer,
    private val item: IWidgetItem,
    private val navController: NavController,
) : (PodcastMediaWidgetItem) -> Unit {
    override fun invoke(mediaItem: PodcastMediaWidgetItem) {
        // Analytics data is sent only when the item implements IAnalyticsDataProvider; otherwise
        // null goes with the click.
        appContainer.analyticsManager.notifyOnItemClicked(item, (item as? IAnalyticsDataProvider)?.analyticsData)
        navController.navigate(Uri.parse("auvio://page${(item as PodcastMediaWidgetItem).path}"))
    }
}
