/*
 * Covers the screen with a filter picker for a mosaic. A backdrop swallows taps, a centred list
 * filled by MosaicFilterViewList shows the title and filters, and a close cross in the top corner
 * calls MosaicFilterViewClose. The list receives the title, the items, the current choice, the
 * click handler and the page view model. pageViewModel may be null and is passed on as it is, both
 * to the list and to the close call.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.MosaicFilterItem

/**
 * The full-screen choice of a mosaic's filter: the title, then one row a filter (the selected one
 * in yellow); a choice goes to onFilterClicked and to the page, the cross closes it.
 */
@Composable
fun MosaicFilterView(
    mosaicFilterTitle: String,
    pageViewModel: PageViewModel?,
    mosaicFilterItemList: List<MosaicFilterItem>,
    mosaicFilterCurrentSelectedItem: MosaicFilterItem? = null,
    onFilterClicked: (MosaicFilterItem) -> Unit = ::MosaicFilterViewDefaultOnFilterClicked,
) {
    // The empty clickable consumes taps, so they don't reach whatever lies behind the overlay.
    // fillMaxSize stays within the screen-height cap set just above.
    Box(
        modifier = Modifier
            // At most a screen high: the premium product page draws it inside its list's header.
            .heightIn(max = LocalConfiguration.current.screenHeightDp.dp)
            .fillMaxSize()
            .background(Color(0xF2000000))
            .clickable(enabled = true, onClick = {}),
    ) {
        LazyColumn(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 17.dp, vertical = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MosaicFilterViewList(
                mosaicFilterItemList,
                mosaicFilterTitle,
                mosaicFilterCurrentSelectedItem,
                onFilterClicked,
                pageViewModel,
            )
        }
        // Declared after the list so it is drawn on top of it and stays tappable where the two
        // overlap. Its 20 dp padding keeps it clear of the screen corner.
        Icon(
            painterResource(R.drawable.ic_close),
            contentDescription = "Close",
            tint = Color.White,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(20.dp)
                .size(32.dp)
                .clickable { MosaicFilterViewClose(pageViewModel) },
        )
    }
}
