/*
 * Draws a themed placeholder card for a content widget in three size profiles (TV, tablet or
 * phone), plus a small favorite badge. The card takes a WidgetState, which defaults to built-in
 * French text, an icon image set, a background image set and a call to action. It turns the screen
 * width into pixels to choose image URLs from both sets. It then stacks a background image, a
 * darkening gradient and a bottom-left column of icon, description and call to action. The
 * composables hold no state: focus and click handling come from the caller.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.repository.auvio.data.AuvioImage
import com.velnemex.ethanol.repository.auvio.data.Image as ImageSet
import com.velnemex.ethanol.repository.auvio.data.WidgetCTA
import com.velnemex.ethanol.repository.auvio.data.WidgetState

/**
 * Each dimension shrinks when tvLayout is true: the surface is 24 dp instead of 28, the corner
 * radius 1.5 dp instead of 3, and the icon height 10 dp instead of 12. Padding comes before size,
 * so the badge takes up size plus 12 dp, for example 28 + 6 + 6 = 40 dp on phones.
 */
@Composable
fun FavoriteIcon(modifier: Modifier = Modifier, tvLayout: Boolean = false) {
    AuvioTheme(true) {
        Surface(
            modifier = modifier
                .padding(6.dp)
                .size(if (tvLayout) 24.dp else 28.dp),
            shape = RoundedCornerShape(if (tvLayout) 1.5.dp else 3.dp),
        ) {
            // The Box fills the surface so that align(Center) has the whole badge area to center
            // the image in.
            Box(Modifier.fillMaxSize()) {
                Image(
                    painter = painterResource(R.drawable.ic_favorite_added_no_padding),
                    contentDescription = "Favorite",
                    modifier = Modifier.height(if (tvLayout) 10.dp else 12.dp).align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * This preview sets no flags and relies on the defaults, tvLayout = true and the built-in state,
 * so it shows the TV profile.
 */
@Preview
@Composable
private fun __WidgetPlaceholderMyContentTVPreview() {
    Box(Modifier) {
        WidgetPlaceholderMyContent()
    }
}

@Preview
@Composable
private fun __WidgetPlaceholderMyContentMobilePreview() {
    Box(Modifier) {
        WidgetPlaceholderMyContent(tvLayout = false)
    }
}

/**
 * tvLayout has to be set to false explicitly here, because it defaults to true and every branch
 * checks it before tabletLayout.
 */
@Preview
@Composable
private fun __WidgetPlaceholderMyContentTabletPreview() {
    Box(Modifier) {
        WidgetPlaceholderMyContent(tabletLayout = true, tvLayout = false)
    }
}

/**
 * In each size, border, gradient and padding choice, tvLayout is tested before tabletLayout, so
 * setting both to true gives the TV card. The sizes work out to 736×220 dp on TV, 630×198 dp on
 * tablet and 380×198 dp on phone.
 */
@Composable
fun WidgetPlaceholderMyContent(
    state: WidgetState = WidgetState(
        "Accédez à vos épisodes favoris en vous connectant",
        ImageSet(
            AuvioImage.XS("https://static.example/image/widget/10x10/180x180/f/5/d/f5da8ef69d9e63cd61f4374bd53e82da.png"),
            AuvioImage.S("https://static.example/image/widget/10x10/180x180/f/5/d/f5da8ef69d9e63cd61f4374bd53e82da.png"),
            AuvioImage.M("https://static.example/image/widget/10x10/180x180/f/5/d/f5da8ef69d9e63cd61f4374bd53e82da.png"),
            AuvioImage.L("https://static.example/image/widget/10x10/180x180/f/5/d/f5da8ef69d9e63cd61f4374bd53e82da.png"),
            AuvioImage.XL("https://static.example/image/widget/10x10/180x180/f/5/d/f5da8ef69d9e63cd61f4374bd53e82da.png"),
        ),
        ImageSet(
            AuvioImage.XS("https://static.example/image/widget/16x9/180x100/f/f/c/ffc218d84efdc16a9845fd3e14aff434.jpg"),
            AuvioImage.S("https://static.example/image/widget/16x9/370x208/f/f/c/ffc218d84efdc16a9845fd3e14aff434.jpg"),
            AuvioImage.M("https://static.example/image/widget/16x9/770x433/f/f/c/ffc218d84efdc16a9845fd3e14aff434.jpg"),
            AuvioImage.L("https://static.example/image/widget/16x9/770x433/f/f/c/ffc218d84efdc16a9845fd3e14aff434.jpg"),
            AuvioImage.XL("https://static.example/image/widget/16x9/770x433/f/f/c/ffc218d84efdc16a9845fd3e14aff434.jpg"),
        ),
        WidgetCTA("Découvrez notre sélection", "", "")
    ),
    tabletLayout: Boolean = false,
    tvLayout: Boolean = true,
    focused: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The screen width in dp from the current configuration is converted to pixels. Both image
    // sets receive this same value through getUrl to pick the URL they load.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp.toPx()
    AuvioTheme(true) {
        Card(
            modifier = Modifier
                .width(if (tvLayout) 736.dp else if (tabletLayout) 630.dp else 380.dp)
                .height(if (tvLayout) 220.dp else 198.dp),
            shape = RoundedCornerShape(if (tvLayout) 2.5.dp else 5.dp),
            border = if (focused && tvLayout) {
                // The yellow 3 dp highlight appears only when focused and tvLayout are both true.
                // A focused card on phone or tablet gets the zero-width transparent stroke, so it
                // shows no border.
                BorderStroke(3.dp, colorResource(id = R.color.auvio_yellow))
            } else BorderStroke(0.dp, Color.Transparent)
        ) {
            // The Box children draw in order, each one over the previous: first the background
            // image, then the gradient, then the text column.
            Box(Modifier) {
                // FillWidth scales the image to the card's width, and BottomEnd keeps its bottom
                // edge in place when the scaled height is taller than the card and gets cropped.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(state.background.getUrl(screenWidth)).build(),
                    ),
                    contentDescription = "background",
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.BottomEnd,
                    contentScale = ContentScale.FillWidth
                )
                // On TV the overlay is solid black up to 30% of the width and fades to transparent
                // at 70%. On tablet it fades from 5% to 50%. On phone it is fully transparent, so
                // the image stays undimmed behind the white text.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(
                            if (tvLayout) Brush.horizontalGradient(
                                .3f to Color.Black,
                                .7f to Color.Transparent
                            ) else if (tabletLayout) Brush.horizontalGradient(
                                .05f to Color.Black,
                                .5f to Color.Transparent
                            ) else SolidColor(Color.Transparent),
                        ),
                )
                // The column is anchored to the bottom-left corner with a 20 dp start inset. Its
                // bottom inset is 12.5 dp on TV and 20 dp elsewhere, so the text grows upward from
                // that corner.
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, bottom = if (tvLayout) 12.5.dp else 20.dp)
                        .align(Alignment.BottomStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The icon box is a 63 dp square on TV and a 60 dp square elsewhere. Fit
                    // scales the image to fit inside the square without cropping, and CenterStart
                    // keeps it flush left.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(state.icon.getUrl(screenWidth)).build(),
                        ),
                        contentDescription = "background",
                        modifier = Modifier
                            .width(if (tvLayout) 63.dp else 60.dp)
                            .height(if (tvLayout) 63.dp else 60.dp),
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.Fit
                    )
                    // On TV the 106 dp end padding keeps the description away from the right part
                    // of the card. Elsewhere the text may run the full width of the column.
                    Text(
                        state.description,
                        modifier = Modifier.padding(end = if (tvLayout) 106.dp else 0.dp, top = 8.dp),
                        color = Color.White,
                        fontSize = if (tvLayout) 13.sp else 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // When cta is null, nothing is drawn below the description. A null label shows
                    // as an empty string rather than hiding the element.
                    state.cta?.let { cta ->
                        // On TV the call to action is plain text, elsewhere a clickable button
                        if (tvLayout) {
                            // Inside this branch tvLayout is always true, so the end padding is
                            // always 106 dp. onClick is not attached to this text, so on TV
                            // nothing in this composable ever calls it.
                            Text(
                                cta.label ?: "",
                                modifier = Modifier.padding(end = if (tvLayout) 106.dp else 0.dp, top = 2.5.dp),
                                color = MaterialTheme.colors.primary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        } else {
                            // In this branch tvLayout is false, so the end padding always works
                            // out to 0 dp. The button is always enabled and is the only element
                            // that calls onClick.
                            AuvioButton(
                                modifier = Modifier.padding(end = if (tvLayout) 106.dp else 0.dp, top = 2.5.dp),
                                text = cta.label ?: "",
                                enabled = true,
                                onClick = onClick
                            )
                        }
                    }
                }
            }
        }
    }
}
