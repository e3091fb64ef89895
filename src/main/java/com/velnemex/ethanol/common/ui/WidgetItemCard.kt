package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.repository.auvio.data.AuvioStamp
import com.velnemex.ethanol.repository.auvio.data.BaseMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MediaPremiumWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.ethanol.repository.auvio.data.ProgramWidgetItem

/**
 * Preview only. Every onClick is a no-op and the item fields are sample text.
 */
@Composable
@Preview(showBackground = true)
fun WidgetPreview() {

    val configuration = LocalConfiguration.current
    val screenWidth = toPx(configuration.screenWidthDp.dp)
    // One third of the screen width, so three cards fit across. For example, a 1080 px wide screen
    // gives 360 per card, and both poster cards get that width.
    val itemNumber = screenWidth / 3

    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // The unnamed nulls are matched by position. That only compiles while each named argument
        // before them sits in its declared slot, so reordering the constructor's parameters breaks
        // this call.
        WidgetItemCard(
            item = BaseMediaWidgetItem(
                image = "Bonjour",
                title = "Bonsoir",
                parentalLevel = ParentalRating.CSA_10,
                null,
                null,
                null,
                null,
                null,
                duration = 0,
                showOnlyPro = true,
                premiumOnly = true,
                displayTitle = true,
                categories = emptyList(),
                tags = emptyList(),
                id = "",
                path = "",
            ),
        )

        PosterCard(
            item = ProgramWidgetItem(
                image = "Bonjour",
                null,
                null,
                parentalLevel = ParentalRating.CSA_12,
                null,
                showOnlyPro = false,
                "",
                "",
            ),
            width = itemNumber,
            rainbowCard = false,
            isGeoBlacklisted = false,
            isGeoWhitelisted = false,
            ratio = 0.67f,
            displayMediaTitle = false,
            onClick = {},
        )

        // This differs from the card above in ratio, title display and stamp, so the preview shows
        // both poster layouts.
        PosterCard(
            item = MediaPremiumWidgetItem(
                image = "Bonsoir",
                null,
                stamp = AuvioStamp(title = "Bonjour", color = "#1976D2"),
                parentalLevel = ParentalRating.CSA_10,
                null,
                showOnlyPro = false,
                iconUrl = null,
                displayStampOverImage = false,
            ),
            width = itemNumber,
            rainbowCard = false,
            isGeoBlacklisted = false,
            isGeoWhitelisted = false,
            ratio = 0.75f,
            displayMediaTitle = true,
            onClick = {},
        )

        WidgetPlaceholderMyContent()

        MoreCard(
            itemClass = ProgramWidgetItem::class.java,
            title = "Voir tout",
            rainbowCard = false,
            onClick = {}
        )
    }
}
