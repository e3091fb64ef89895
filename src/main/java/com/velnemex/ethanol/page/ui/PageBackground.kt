/*
 * Draws the page's background image from a PageViewModel's content, shifted vertically as the page
 * scrolls when not in TV layout. It observes two LiveData values, content and pageScrollY, and
 * draws nothing until content has a background. The code then branches twice: TV versus non-TV
 * layout, and premium versus other content. PremiumPageContent and PremiumProductPageContent get a
 * single full-width image. Other content gets the remote image in a box with a mask drawable laid
 * over it. Each branch asks the background for its URL by passing the screen width in pixels.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.velnemex.ethanol.common.R as commonR
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.PremiumPageContent
import com.velnemex.ethanol.repository.auvio.data.PremiumProductPageContent

@Composable
fun PageBackground(tvLayout: Boolean, pageViewModel: PageViewModel) {

    val content by pageViewModel.content.observeAsState()
    // pageScrollY is a Float in pixels, turned into dp below. When it is null the offset is only
    // 64dp. For example, a 200px scroll at density 2 becomes 100dp, and half of that gives 64 + 50
    // = 114dp.
    val pageScrollY by pageViewModel.pageScrollY.observeAsState()

    // Outside the TV layout the background moves with half of the page scroll
    val offset = if (tvLayout) 0.dp else 64.dp + with(LocalDensity.current) { (pageScrollY ?: 0f).toDp() } * 1 / 2
    // Nothing is composed when content is null or has no background, so every image below can
    // assume a background exists.
    if (content?.background != null) {
        val resources = LocalConfiguration.current
        // Computed once here and passed to getUrl in every branch, so all four requests use the
        // same width.
        val screenWidthPx = resources.screenWidthDp.dp.toPx()
        if (tvLayout) {
            // Only the two premium content types take the plain full-width image. Any other
            // content type falls to else.
            when (content) {
                is PremiumPageContent, is PremiumProductPageContent -> {
                    // In TV layout the offset is 0dp, so this image stays put. FillWidth lets its
                    // height follow the image's aspect ratio.
                    Image(
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset(x = 0.dp, y = offset),
                        painter = rememberImagePainter(
                            request = ImageRequest.Builder(LocalContext.current)
                                .data(content?.background?.getUrl(screenWidthPx))
                                .build(),
                            imageLoader = LocalImageLoader.current
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.FillWidth,
                    )
                }

                else -> {
                    // The box is 680 by 370 dp until the image loads. remember keeps these values
                    // across recompositions once they are overwritten below.
                    var height by remember { mutableStateOf(370.dp) }
                    var width by remember { mutableStateOf(680.dp) }
                    var isSquare by remember { mutableStateOf(false) }
                    var loaded by remember { mutableStateOf(false) }

                    // Padding comes before width, so the image area starts 280dp in from the start
                    // edge and the box keeps its tracked size after that inset.
                    Box(
                        modifier = Modifier
                            .offset(x = 0.dp, y = offset)
                            .padding(start = 280.dp)
                            .width(width)
                            .height(height)
                    ) {
                        val painter =
                            rememberImagePainter(
                                request = ImageRequest.Builder(LocalContext.current)
                                    .data(content?.background?.getUrl(screenWidthPx))
                                    .build(),
                                imageLoader = LocalImageLoader.current,
                            )

                        // This is null until loading succeeds. Until then the image just fills the
                        // default-sized box.
                        val successState = painter.state as? AsyncImagePainter.State.Success

                        // Once loaded, the box takes the intrinsic size of the image
                        val modifier = successState?.painter?.intrinsicSize?.let { size ->
                            val density = LocalDensity.current
                            // The intrinsic size in pixels becomes the box size in dp. Writing
                            // these states during composition recomposes the box at that size. For
                            // example, 1280x720 px at density 2 gives 640x360 dp, so isSquare is
                            // false.
                            height = with(density) { size.height.toDp() }
                            width = with(density) { size.width.toDp() }
                            // Only an exact match of the dp values counts as square. 1000x1000 px
                            // would pass, but 1000x999 px would not.
                            isSquare = height == width
                            loaded = true
                            Modifier.height(height).width(width)
                        }

                        Image(
                            modifier = Modifier
                                .fillMaxSize()
                                .then(modifier ?: Modifier),
                            painter = painter,
                            contentDescription = "",
                            contentScale = ContentScale.Fit
                        )
                        // Drawn after the photo, so it sits on top. It uses the 1:1 mask for
                        // square images and the 16:9 mask for all others, at the same tracked
                        // height.
                        Image(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(height),
                            painter = painterResource(id = if (isSquare) commonR.drawable.background_mask_1_1 else commonR.drawable.background_mask_16_9),
                            contentDescription = "",
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        } else {
            // Outside TV layout, both branches below move with the scroll-based offset computed
            // above.
            when (content) {
                is PremiumPageContent, is PremiumProductPageContent -> {
                    // The height is fixed at 290dp. FillHeight scales the image to that height
                    // while keeping its aspect ratio, so its width can differ from the screen
                    // width.
                    Image(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(290.dp)
                            .offset(x = 0.dp, y = offset),
                        painter = rememberImagePainter(
                            request = ImageRequest.Builder(LocalContext.current)
                                .data(content?.background?.getUrl(screenWidthPx))
                                .build(),
                            imageLoader = LocalImageLoader.current,
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.FillHeight,
                    )
                }
                else -> {
                    // The box takes the full width and derives its height from a 16:9 ratio, width
                    // first since the flag is false. For example, 1080px wide gives 607.5px tall.
                    Box(
                        modifier = Modifier
                            .offset(x = 0.dp, y = offset)
                            .fillMaxWidth()
                            .aspectRatio(1920f / 1080f, false)
                    ) {
                        Image(
                            modifier = Modifier.fillMaxSize(),
                            painter = rememberImagePainter(
                                request = ImageRequest.Builder(LocalContext.current)
                                    .data(content?.background?.getUrl(screenWidthPx))
                                    .build(),
                                imageLoader = LocalImageLoader.current
                            ),
                            contentDescription = "",
                            contentScale = ContentScale.Fit
                        )
                        // Fills the same box as the photo and is drawn after it, so the 16:9 mask
                        // always covers it.
                        Image(
                            modifier = Modifier.fillMaxSize(),
                            painter = painterResource(id = commonR.drawable.background_mask_16_9),
                            contentDescription = "",
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}
