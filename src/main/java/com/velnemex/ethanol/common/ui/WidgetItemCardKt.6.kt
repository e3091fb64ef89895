package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.repository.auvio.data.AuvioStamp
import com.velnemex.ethanol.repository.auvio.data.IVODItem
import com.velnemex.ethanol.repository.auvio.data.ParentalRating

@Composable
fun PosterCard(
    item: IVODItem,
    screenWidthPx: Int,
    tvLayout: Boolean,
    mosaicLayout: Boolean,
    focused: Boolean,
    ratio: Float,
    locked: Boolean,
    onClick: () -> Unit
) {
    AuvioTheme(false) {

    // Card width depends on the layout kind (TV or not, mosaic or not)
    val cardWidth = if (tvLayout) {
        if (mosaicLayout) 117.dp else 150.dp
    } else {
        if (mosaicLayout) 500.dp else 162.dp
    }

    val cardBg = colorResource(R.color.grey_widget_background)
    // Only a focused card shows a border: 3dp yellow. Otherwise the stroke is 0dp and transparent.
    val cardBorder = if (focused) BorderStroke(3.dp, colorResource(R.color.auvio_yellow)) else BorderStroke(0.dp, Color.Transparent)

    // The whole card is the click target, not just the poster content.
    Card(
        modifier = Modifier.clickable(onClick = onClick),
        backgroundColor = cardBg,
        border = cardBorder
    ) {
        PosterCardContent(focused, ratio, cardWidth, item, tvLayout,
            locked, screenWidthPx)
    }
    }
}

@Composable
fun ParentalRating(
    modifier: Modifier? = null,
    rating: ParentalRating,
    tvLayout: Boolean
) {
    // Ratings below level 10 draw nothing and reserve no space. A level of 10 or more that none of
    // the four branches matches still gets an empty box of icon size.
    if (rating.level >= 10) {

        var resId: Int? = null

        if (rating == ParentalRating.CSA_10) {
            resId = R.drawable.csa_0
        } else if (rating == ParentalRating.CSA_12) {
            resId = R.drawable.csa_1
        } else if (rating == ParentalRating.CSA_16) {
            resId = R.drawable.csa_2
        } else if (rating == ParentalRating.CSA_18) {
            resId = R.drawable.csa_3
        }

        Box(
            modifier = modifier ?: Modifier.size(if (tvLayout) 18.dp else 14.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (resId != null)
                Icon(
                    painter = painterResource(id = resId),
                    contentDescription = "Non autorisé pour les - de ${rating.level} ans",
                    tint = Color.White
                )
        }
    }
}

@Composable
fun Stamp(stamp: AuvioStamp) {
    Text(
        text = stamp.label,
        modifier = Modifier
            .background(
                color = Color(android.graphics.Color.parseColor(stamp.backgroundColor)),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts
    )
}
