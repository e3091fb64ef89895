/*
 * Renders a bottom menu bar from a list of menu items, with the selected entry held as a slug in
 * MenuViewModel. MenuComposable reads that slug, falling back to the first item's slug, and lays
 * out each entry through MenuItem in a horizontally scrolling row. Tapping an entry writes its
 * slug back to the view model, which drives the next recomposition, and reports the label to
 * analytics when a container is given. MenuItem takes its size and font from the tablet flag and
 * the screen width, and draws an icon only when iconForSlug has its icon key.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.viewmodel.MenuViewModel
import com.velnemex.ethanol.repository.auvio.data.MenuItem
import com.velnemex.ethanol.mobile.R
import com.velnemex.farkit.log.Log

/**
 * Previews pass no container, so a click only logs and updates the fresh view model, and no
 * analytics call is made.
 */
@Composable
private fun __MenuComposablePreview() {
    MenuComposable(
        menuItems =
            listOf(
                MenuItem("", "Acccueil", "", "home", "home", ""),
                MenuItem("", "Direct", "", "direct", "direct", ""),
                MenuItem("", "Podcasts", "", "podcast", "podcast", ""),
                MenuItem("", "Explorer", "", "explorer", "explorer", ""),
                MenuItem("", "Mes contenus", "", "mon-auvio", "mon-auvio", ""),
            ),
        menuViewModel = MenuViewModel(),
    )
}

/**
 * With two items, each phone item gets half the screen width, because MenuItem divides the width
 * by the list size.
 */
@Composable
private fun __MenuComposableKidsPreview() {
    MenuComposable(
        menuItems =
            listOf(
                MenuItem("", "Acccueil Kids", "", "kids", "kids", ""),
                MenuItem("", "Explorer Kids", "", "kids/explorer", "explorer", ""),
            ),
        menuViewModel = MenuViewModel(),
    )
}

@Composable
fun MenuComposable(container: CommonSharedAppContainer? = null, menuItems: List<MenuItem>, menuViewModel: MenuViewModel) {
    // Until the view model's slug has a value, the first item counts as selected, so menuItems
    // must not be empty.
    val selectedSlug = menuViewModel.slug.observeAsState().value ?: menuItems[0].slug

    val isTabletLayout = CommonTools.isTabletLayout()
    // Each height is the 2dp divider plus the item height from MenuItem: 2 + 70 = 72 on tablet and
    // 2 + 80 = 82 on phone.
    val menuHeight = if (isTabletLayout) {
        72.dp
    } else {
        82.dp
    }

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(menuHeight),
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(Color(0xFF222222)),
        )
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(colorResource(R.color.grey_mobile_menu_background)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            LazyRow {
                // A click logs, then stores the slug in the view model, which changes selectedSlug
                // on recomposition, then notifies analytics only if a container is present. The
                // list size goes in as maxNbItems so phone items split the screen evenly.
                items(menuItems) { item ->
                    MenuItem(
                        modifier =
                            Modifier.clickable(
                                onClick = {
                                    Log.v(TAG, "[${item.slug}]onClick")
                                    menuViewModel.setSlug(item.slug)
                                    container?.analyticsManager?.notifyMenuItemSelected(item.label)
                                },
                            ),
                        item = item,
                        selected = item.slug == selectedSlug,
                        maxNbItems = menuItems.size,
                    )
                }
            }
        }
    }
}

@Composable
fun MenuItem(modifier: Modifier = Modifier, item: MenuItem = MenuItem("", "Acccueil", "", "home", "home", ""), selected: Boolean = false, maxNbItems: Int = 5) {
    val isTabletLayout = CommonTools.isTabletLayout()
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val minWidth = if (isTabletLayout) {
        120.dp
    } else {
        76.dp
    }
    // Phone labels shrink to 9sp when the items cannot each get 76dp. For example, 5 items on a
    // 360dp screen need 380dp, so smallSpace is true and each item is 360 / 5 = 72dp wide. Tablet
    // items are always 120dp wide with 14sp labels.
    val smallSpace = !isTabletLayout && screenWidth < (maxNbItems * minWidth)
    val width = if (!isTabletLayout) {
        screenWidth / maxNbItems
    } else {
        minWidth
    }

    val height = if (isTabletLayout) {
        70.dp
    } else {
        80.dp
    }

    // The caller's modifier comes after the fixed size, so the click area it adds covers the whole
    // sized column.
    Column(
        modifier =
            Modifier
                .width(width)
                .height(height)
                .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(15.dp))

        // The lookup uses item.icon, not the slug. When no drawable matches, a 23dp spacer takes
        // the place of the icon and its gap.
        if (iconForSlug[item.icon] != null) {
            // A selected item tints its icon with the same highlight color as its label, and other
            // items use white.
            Image(
                painter = painterResource(id = iconForSlug[item.icon]!!),
                contentDescription = null,
                modifier = Modifier.width(24.dp).height(24.dp),
                colorFilter = ColorFilter.tint(if (selected) Color(0xFFFFCC00) else Color(0xFFFFFFFF)),
            )
            Spacer(modifier = Modifier.height(3.dp))
        } else {
            Spacer(modifier = Modifier.height(23.dp))
        }
        Text(
            item.label,
            color = if (selected) Color(0xFFFFCC00) else Color(0xFFFFFFFF),
            modifier = Modifier,
            fontSize = (if (smallSpace) 9 else 14).sp,
            fontWeight = FontWeight(400),
            fontFamily = montserratFonts,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Two pairs of keys share a drawable, "podcast"/"podcasts" and "explorer"/"kids/explorer". Any
 * icon key missing here leaves the item without an icon.
 */
private val iconForSlug: Map<String, Int> =
    mapOf(
        "home" to R.drawable.ic_menu_home,
        "direct" to R.drawable.ic_menu_live,
        "podcast" to R.drawable.ic_menu_podcasts,
        "podcasts" to R.drawable.ic_menu_podcasts,
        "kids" to R.drawable.ic_menu_kids,
        "mon-auvio" to R.drawable.ic_menu_my_content,
        "explorer" to R.drawable.ic_menu_search,
        "kids/explorer" to R.drawable.ic_menu_search,
        "settings" to R.drawable.ic_menu_settings,
    )

/**
 * Log tag for the click trace in MenuComposable.
 */
private const val TAG = "MenuComposable"
