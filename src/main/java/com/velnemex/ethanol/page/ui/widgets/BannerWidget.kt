/*
 * Draws a clickable promotional banner card with an image and a right-aligned title and
 * description. BannerWidget picks the layout from a tablet resource flag and the screen's dp size.
 * Tablets in landscape get a side-by-side row, and every other case gets the image stacked above
 * the text. BannerImage waits until its own pixel width is known, then asks the content's image
 * for a URL of that width. The previews feed sample content from a parameter provider.
 */
package com.velnemex.ethanol.page.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.page.R
import com.velnemex.ethanol.repository.auvio.data.BannerWidgetContent
import com.velnemex.ethanol.repository.auvio.data.Image
import com.velnemex.ethanol.repository.auvio.data.Link

/**
 * Sample banner with no images and no analytics data, so anything drawn from it has no image URL.
 */
val fakeBanners = listOf(
    BannerWidgetContent(
        title = "Hommage au chanteur de Queen",
        description = "Comment un jeune garçon timide et réservé de Zanzibar s'est-il transformé en rock star " +
            "flamboyante qui continue à fasciner aujourd'hui ? Ecoutez le parcours et la vie de Freddie Mercury, " +
            "emporté par le SIDA il y a 30 ans.",
        images = null,
        analyticsData = null
    )
)

@Composable
fun BannerWidget(
    widget: PageViewModel.PageWidget? = null,
    content: BannerWidgetContent,
    onClick: (Link) -> Unit
) {
    val context = LocalContext.current
    // The layout choice depends on a resource boolean, so it follows the device's resource
    // qualifiers, not the measured size.
    val isTablet = context.resources.getBoolean(R.bool.is_tablet)
    val configuration = LocalConfiguration.current
    // screenHeightDp and screenWidthDp are wrapped as Dp so they can be compared directly when
    // choosing the layout.
    val screenHeight = Dp(configuration.screenHeightDp.toFloat())
    val screenWidth = Dp(configuration.screenWidthDp.toFloat())
    BoxWithConstraints {
        Card(
            modifier = Modifier
                .padding(horizontal = if (isTablet) 40.dp else 16.dp)
                .fillMaxWidth()
                .clickable {
                    // The card is always clickable, but the link is only forwarded when the
                    // content marks itself clickable.
                    if (content.clickable) {
                        onClick(content.link)
                    }
                },
            shape = AuvioTheme.shape.promoCard,
            backgroundColor = MaterialTheme.colors.surface
        ) {
            // A square screen (height equal to width) counts as landscape here, so it also gets
            // the row layout.
            if (isTablet && screenHeight <= screenWidth) {
                // TABLET LANDSCAPE
                Row(verticalAlignment = Alignment.Top) {
                    // The weights split the row 1.02 to 2.5, so the text takes about 29% of the
                    // width (1.02 / 3.52) and the image the rest.
                    BannerInfo(
                        modifier = Modifier
                            .padding(horizontal = 26.dp, vertical = 32.dp)
                            .weight(1.02f),
                        title = content.title,
                        description = content.description,
                        verticalSpace = 6.dp
                    )
                    BannerImage(
                        modifier = Modifier.weight(2.5f),
                        imageLink = content.images,
                        contentDescription = "Image of ${content.title}",
                        parentIsHorizontalScope = true
                    )
                }
            } else {
                // TABLET PORTRAIT
                // MOBILE (ALL)
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // In the stacked layout the image comes first and spans the full card width.
                    BannerImage(
                        imageLink = content.images,
                        contentDescription = "Image of ${content.title}",
                        parentIsHorizontalScope = false
                    )
                    // The minimum height keeps the card from shrinking when the title and
                    // description are short.
                    BannerInfo(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 10.dp)
                            .defaultMinSize(minHeight = 120.dp),
                        title = content.title,
                        description = content.description
                    )
                }
            }
        }
    }
}

@Composable
fun BannerImage(
    modifier: Modifier = Modifier,
    imageLink: Image?,
    contentDescription: String,
    parentIsHorizontalScope: Boolean = false
) {
    // Holds the measured pixel width; it stays null until the first layout pass.
    val componentWidth = remember { mutableStateOf<Int?>(null) }
    // Each time layout reports a size, the new width is stored, which recomposes this box with
    // that width.
    Box(modifier = modifier.onGloballyPositioned { componentWidth.value = it.size.width }) {
        when (val width = componentWidth.value) {
            // Nothing is drawn before a width exists, so no image URL is requested without one.
            null -> Unit
            else -> {
                // The URL is built from the measured width, so a wider slot can request a
                // different image size.
                Image(
                    painter = auvioPainter(imageLink?.getUrl(width)),
                    contentDescription = contentDescription,
                    modifier = when (parentIsHorizontalScope) {
                        // In the row, the image fills the available height and takes its width
                        // from the 3.52 ratio. In the column, it fills the width and takes its
                        // height from 3.54, so 354 px wide gives 100 px tall. FillBounds stretches
                        // the picture to exactly these bounds.
                        true -> Modifier
                            .fillMaxHeight()
                            .aspectRatio(ratio = 3.52f)
                        else -> Modifier
                            .fillMaxWidth()
                            .aspectRatio(ratio = 3.54f)
                    },
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

@Composable
fun BannerInfo(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    verticalSpace: Dp = 10.dp
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(verticalSpace)
    ) {
        // Explicit fontSize and fontWeight take precedence over the values in the theme style.
        // Long titles are cut after two lines with an ellipsis.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Right,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AuvioTheme.typography.trailerSubtitle,
        )
        // The description is limited to four lines, is drawn in grey600, and is also
        // right-aligned.
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = grey600,
            fontSize = 14.sp,
            textAlign = TextAlign.Right,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = AuvioTheme.typography.trailerDescription
        )
    }
}

@Composable
@Preview
fun PreviewBannerWidget(
    @PreviewParameter(FakeBannerProvider::class) content: BannerWidgetContent
) {
    // Renders one banner per provider value and ignores clicks.
    BannerWidget(content = content, onClick = { })
}

@Composable
@Preview
fun PreviewMobileBannerWidget(
    @PreviewParameter(FakeBannerProvider::class) content: BannerWidgetContent
) {
    // Same call as the other preview, so both preview entries render the same banner.
    BannerWidget(content = content, onClick = { })
}
