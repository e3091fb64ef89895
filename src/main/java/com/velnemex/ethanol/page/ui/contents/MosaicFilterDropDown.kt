/*
 * Renders the closed state of a filter picker: the chosen label and an arrow inside a rounded grey
 * border, the whole row acting as one tap target.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.ui.theme.grey300

/**
 * A mosaic filter's current choice with its drop-down arrow; a tap opens the filter list through
 * onAction (the list itself is the page's MosaicFilterView).
 */
@Composable
fun MosaicFilterDropDown(
    modifier: Modifier = Modifier,
    text: String,
    onAction: () -> Unit,
) {
    // Order matters: clickable sits outside border and padding, so a tap anywhere in the bordered
    // box, padding included, reaches onAction; the caller's modifier wraps all of it.
    Row(
        modifier = modifier
            .clickable(onClick = onAction)
            .border(BorderStroke(1.dp, grey300), shape = MaterialTheme.shapes.small)
            .padding(horizontal = 12.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Long labels are cut to a single line ending in an ellipsis; SpaceBetween puts text and
        // arrow at opposite ends when the row is wider than both.
        Text(
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The arrow's description repeats the label, so accessibility services read out the
        // current choice.
        Icon(
            imageVector = Icons.Outlined.ArrowDropDown,
            contentDescription = text,
        )
    }
}
