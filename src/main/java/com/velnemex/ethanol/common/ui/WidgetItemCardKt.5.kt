package com.velnemex.ethanol.common.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.blue500
import com.velnemex.ethanol.repository.auvio.data.ProductOfferWidgetItem
import java.text.NumberFormat
import java.util.Locale

// Draws the product offer card: its layout, its animated image scale and alpha, its price
// and texts, and the stamp shown while the card is focused.
@Composable
fun WidgetProduct(
    tvLayout: Boolean,
    item: ProductOfferWidgetItem,
    screenWidthPx: Int,
    focused: Boolean = true,
    subscribed: Boolean = false,
    onClick: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp

    val isTabletLayout = CommonTools.isTabletLayout()

    val contentImageWidth = if (tvLayout) {
        267.dp
    } else {
        if (isTabletLayout) {
            381.dp
        } else {
            // On phones the card fills the screen width minus 34dp, so a 360dp screen gives 326dp.
            screenWidthDp.dp - 34.dp
        }
    }


    val cardBackgroundColor = colorResource(R.color.products_background)
    // parseColor throws IllegalArgumentException if the stamp colour string cannot be parsed. The
    // same colour is also used for the focus border.
    val bannerBackgroundColor = Color(android.graphics.Color.parseColor(item.stamp.backgroundColor))

    val cardModifier = Modifier
        .wrapContentSize()
        .clickable { onClick() }

    val cardBorderStroke = if (focused) {
        BorderStroke(3.dp, bannerBackgroundColor)
    } else {
        // When unfocused, the border has zero width and is transparent, so no border is drawn.
        BorderStroke(0.dp, Color.Transparent)
    }
    Card(
        modifier = cardModifier,
        shape = AuvioTheme.shape.promoCard,
        backgroundColor = cardBackgroundColor,
        border = cardBorderStroke
    ) {
        Box {
            Column(
                modifier = Modifier
                    .width(contentImageWidth)
                    .wrapContentHeight()
            ) {
                // Scale and alpha both animate over 500 ms toward their focused or unfocused
                // values. The scale is applied in graphicsLayer, so the image grows 5% visually
                // without changing its layout size or pushing the text below.
                val scale by animateFloatAsState(targetValue = if (focused) 1.05f else 1f,
                    animationSpec = tween(500))
                val alpha by animateFloatAsState(targetValue = if (focused) 0.8f else 1f,
                    animationSpec = tween(500))
                Image(
                    painter = auvioPainter(item.images?.getUrl(screenWidthPx)),
                    contentDescription = item.title,
                    modifier = Modifier
                        .width(contentImageWidth)
                        .aspectRatio(188f / 100f)
                        .background(Color.Black)
                        .graphicsLayer(scaleX = scale, scaleY = scale),
                    contentScale = ContentScale.FillWidth,
                    alpha = alpha
                )
                Column(
                    modifier = Modifier
                        .background(cardBackgroundColor)
                        .padding(start = 15.dp, end = 15.dp)
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.pass),
                            modifier = Modifier.alignByBaseline(),
                            color = blue500,
                            fontSize = if (tvLayout) 15.sp else 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                        // The weighted spacer takes the free width and pushes the price and
                        // duration to the right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = if (subscribed)  stringResource(R.string.subscribed) else NumberFormat.getCurrencyInstance(Locale.FRANCE).format((item.price.amount) / 100f),
                            modifier = Modifier.alignByBaseline(),
                            color = blue500,
                            fontSize = if (tvLayout) 15.sp else 24.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                        Text(
                            text = if (subscribed) "" else "/${item.durationLabel}",
                            modifier = Modifier.alignByBaseline(),
                            color = Color.White,
                            fontSize = if (tvLayout) 10.sp else 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = item.title,
                            modifier = Modifier.alignByBaseline(),
                            color = Color.White,
                            fontSize = if (tvLayout) 19.sp else 25.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                        Text(
                            text = if (subscribed) "" else item.promotion,
                            modifier = Modifier.alignByBaseline(),
                            color = Color.White,
                            fontSize = if (tvLayout) 10.sp else 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = montserratFonts
                        )
                    }
                }
            }
            // Stamp is the last child of the Box, so it is drawn over the image and texts. It
            // shows only while focused.
            if (focused) {
                Stamp(
                    stamp = item.stamp,
                )
            }
        }
    }
}
