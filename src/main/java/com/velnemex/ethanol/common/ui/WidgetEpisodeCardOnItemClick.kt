package com.velnemex.ethanol.common.ui

import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem

// Default no-op callback for WidgetEpisodeCard
internal val widgetEpisodeCardOnItemClick: (ReplayMediaWidgetItem) -> Unit = {}
