package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.WidgetSeasonItem

// The WidgetSeasonCard composable draws one season card with its title and,
// when it is the current season, its subtitle.
@Composable
fun WidgetSeasonCard(
    season: WidgetSeasonItem,
    focused: Boolean = true,
    isSelectedSeason: Boolean = false,
    index: Int,
    pageViewModel: PageViewModel? = null,
    color: Color = MaterialTheme.colors.primary,
    tvLayout: Boolean = false,
    onClick: (WidgetSeasonItem) -> Unit = {}
) {
    // A PageViewModel must be passed even though the parameter defaults to null, or this line
    // throws. Until the index is observed, 0 is used, so the card at index 0 starts out as
    // current.
    val isCurrent = pageViewModel!!.currentSeasonIndex.observeAsState(0).value == index
    val cardBackgroundColor = if (isCurrent) colorResource(R.color.grey_current_season_color) else colorResource(R.color.grey_widget_background)
    // focused defaults to true, so cards get the yellow 3 dp border unless the caller passes
    // false.
    val borderColor = if (focused) BorderStroke(3.dp, colorResource(R.color.auvio_yellow)) else BorderStroke(0.dp, Color.Transparent)
    // The card has a fixed size, 140x50 dp on TV and 84x40 dp otherwise, so both texts are limited
    // to one line and ellipsized.
    Card(
        modifier = Modifier
            .height(if (tvLayout) 50.dp else 40.dp)
            .width(if (tvLayout) 140.dp else 84.dp),
        backgroundColor = cardBackgroundColor,
        border = borderColor
    ) {
        // Horizontal centering comes from each Text filling the width with TextAlign.Center, not
        // from Alignment.Start.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Title of the season
            Text(
                text = season.title!!,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = montserratFonts,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // Subtitle of the season
            if (isCurrent) {
                Text(
                    text = season.subtitle.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    fontSize = 11.sp,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
