/*
 * Renders a premium product page as a padded column with these parts in order: a logo, or a large
 * title when there is no logo; the subtitle and description; an incentive label; and an optional
 * filter row. Access is worked out on each composition by checking the product id against purchase
 * ids observed from the shared PageViewModel. Tapping the filter row asks the view model to open
 * the mosaic filter. While its opened flag is true, a MosaicFilterView is drawn over the column,
 * and picking an item navigates to a deep link built from the matching collection widget.
 */
package com.velnemex.ethanol.page.ui.contents

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.MosaicFilterView
import com.velnemex.ethanol.common.ui.components.PriceTag
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.PremiumProductPageContent

@Composable
fun PremiumProductContent(
    pageViewModel: PageViewModel,
    title: String,
    content: PremiumProductPageContent,
    navController: NavController
) {
    // Screen width in dp, converted to pixels further down so the logo URL is requested for the
    // device's width.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val mosaicFilter = pageViewModel.mosaicFilterOpened.observeAsState()
    val pageTitle = pageViewModel.mosaicFilterTitle.observeAsState()
    // Falls back to an empty list so the filter view always receives a list, even before the
    // LiveData has emitted.
    val mosaicFilterItems = pageViewModel.mosaicFilterItems.observeAsState().value ?: emptyList()

    // Starts from an empty list, so until purchases arrive, access is computed against no
    // purchases.
    val purchases by pageViewModel.purchasesIds.observeAsState(listOf())
    // Only this page's own content id is checked, wrapped in a one-element list.
    val canAccessContent = CommonTools.canAccessContent(listOf(content.id), purchases)
    BoxWithConstraints(
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // With a logo, the subscribed label or the price tag sits under the image. Without a
            // logo, the title text replaces both, so neither appears.
            if (content.logo != null) {
                Column(
                    modifier = Modifier
                        .padding(top = 250.dp)
                ) {
                    Image(
                        painter = auvioPainter(content.logo?.getUrl(screenWidth.toPx())),
                        contentDescription = title,
                        modifier = Modifier
                            .defaultMinSize(minWidth = 300.dp, minHeight = 63.dp)
                    )

                    if (canAccessContent) {
                        Text(
                            stringResource(R.string.subscribed), color = AuvioTheme.color.premiumColor,
                            fontSize = 24.sp, fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                    } else {
                        // When the product has no offer, nothing is shown under the logo for users
                        // without access.
                        content.offer?.let { it ->
                            PriceTag(
                                offer = it,
                                color = AuvioTheme.color.premiumColor
                            )
                        }
                    }
                }
            } else {
                Text(
                    title, modifier = Modifier.padding(top = 180.dp),
                    color = AuvioTheme.color.premiumColor,
                    fontWeight = FontWeight.SemiBold, fontSize = 38.sp
                )
            }
            Text(
                text = content.subtitle,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = content.description,
                fontSize = 16.sp,
            )
            // The incentive label only shows to users without access, and only when the content
            // defines one.
            if (!canAccessContent) {
                content.incentiveLabel?.let {
                    Text(
                        text = it,
                        color = AuvioTheme.color.premiumColor,
                        fontSize = 16.sp,
                    )
                }
            }
            val widgetFilter = content.filter
            if (widgetFilter != null) {
                WidgetFilter(
                    Modifier
                        .padding(start = 16.dp, top = 32.dp)
                        .clickable {
                            // Opens the filter as the Category type; the mosaic filter block below
                            // reacts to the opened flag.
                            pageViewModel.openMosaicFilter(
                                PageViewModel.FilterType.Category
                            )
                        },
                    widgetFilter
                )
            }
        }
        // Observing the flag subscribes this composable to it, so the overlay appears and
        // disappears on recomposition. The inner check then reads the LiveData's current value, so
        // the overlay shows only when the flag is exactly true.
        if (mosaicFilter.value != null) {
            if (pageViewModel.mosaicFilterOpened.value == true) {

                // Placed after the Column inside the BoxWithConstraints, so it is stacked on top
                // of the page content.
                MosaicFilterView(
                    pageTitle.value ?: "",
                    pageViewModel,
                    mosaicFilterItems
                ) { itemToShow ->
                    val widget = pageViewModel.widgets.value?.firstOrNull {
                        (it.content as? CollectionWidgetContent)?.id == itemToShow.key
                    }?.content
                    // Open the collection's CTA page, or the widget page when it has no CTA path
                    val path = (widget as? CollectionWidgetContent)?.cta?.path ?: ""
                    val link =
                        if (path.isNotEmpty()) "auvio://page".plus(
                            if (!path.startsWith("/")) "/" + path
                            else path
                        ) else "auvio://page/widget/" + itemToShow.key
                    // Navigation goes through the deep-link URI rather than a named route, so the
                    // link must match a registered deep link.
                    navController.navigate(Uri.parse(link))
                }
            }
        }
    }
}
