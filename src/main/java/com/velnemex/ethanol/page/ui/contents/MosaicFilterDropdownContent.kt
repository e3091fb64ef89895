/*
 * Stacks three MosaicFilterDropDown entries from top to bottom in a black column. Each entry has a
 * fixed label and an empty onAction, so tapping any of them does nothing.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun MosaicFilterDropdownContent() {
    Column(
        modifier = Modifier.background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this first entry fixes both a 380 dp width and a 40 dp height. The other two set
        // only the height.
        MosaicFilterDropDown(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .size(width = 380.dp, height = 40.dp),
            text = "Aujourd'hui",
            onAction = {}
        )
        MosaicFilterDropDown(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .height(height = 40.dp),
            text = "Aujourd'hui",
            onAction = {}
        )
        // This entry uses the same height-only sizing as the one above, but with a longer label.
        MosaicFilterDropDown(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .height(height = 40.dp),
            text = "Aujourd'hui mais un peu plus tard",
            onAction = {}
        )
    }
}
