/*
 * Draws one clickable hero tile: an empty, rotated, rounded card with the item's hero image drawn
 * over it, unrotated, in a square box. The tvLayout flag picks the smaller of two size sets, and
 * focused only adds a border to the card. The three previews render the tile with an all-null item
 * in mobile, TV and focused TV modes.
 */
package com.velnemex.ethanol.common.ui

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velnemex.ethanol.repository.auvio.data.HeroWidgetItem

@Composable
fun WidgetHero(
    item: HeroWidgetItem,
    tvLayout: Boolean,
    focused: Boolean,
    onClick: () -> Unit = {}
) {
    // Both card sizes keep a 2:3 ratio (70x105 and 84x126 dp).
    val width = if(tvLayout) 70.dp else 84.dp
            val height = if(tvLayout) 105.dp else 126.dp
                // Runs on every recomposition and logs both URLs resolved for the current screen
                // width in dp.
                Log.i("WidgetHero", "item $item ${item.hero?.getUrl(
                    LocalConfiguration.current.screenWidthDp
                )} ${item.images?.getUrl(LocalConfiguration.current.screenWidthDp)}")

    Box(modifier = Modifier.size(if(tvLayout) 118.dp else 140.dp)
        .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The Surface has no content and only draws its shape, plus a 4 dp yellow border when
        // focused.
        Surface(
            modifier = Modifier
                .size(width, height)
                .align(Alignment.Center)
                .rotate(-15f),
            shape = RoundedCornerShape(3.dp, 10.dp, 10.dp, 10.dp),
            border =
            if(focused) BorderStroke(
                4.dp,
                Color(0xFFFFCC00)
            ) else null,
            content = {}
        )
        // Declared after the Surface, so it draws on top; it fills the whole box rather than the
        // card and is not rotated.
        Image(
            painter = rememberAsyncImagePainter(
                item.hero?.getUrl(
                    LocalConfiguration.current.screenWidthDp
                )
            ),
            contentDescription = "",
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxSize().align(Alignment.Center)
        )

    }

}

@Composable
@Preview
private fun WidgetHeroPreviewMobile() {
    // Because hero is null here, the painter gets a null URL and the preview shows only the card.
    WidgetHero(HeroWidgetItem(null, null, null, null, null, null, null, null), tvLayout = false, focused = false)
}

@Composable
@Preview
private fun WidgetHeroPreviewTV() {
    WidgetHero(HeroWidgetItem(null, null, null, null, null, null, null, null), tvLayout = true, focused = false)
}

@Composable
@Preview
private fun WidgetHeroPreviewFocusedTV() {
    WidgetHero(HeroWidgetItem(null, null, null, null, null, null, null, null), tvLayout = true, focused = true)
}
