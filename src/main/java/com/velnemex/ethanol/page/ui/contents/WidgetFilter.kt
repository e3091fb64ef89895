/*
 * Renders a filter header: a large title beside a bordered box that shows the current field text
 * with a drop-down arrow. Two overloads share this layout. The first only displays the field. The
 * second also opens a menu of the `fieldsValue` entries. Choosing an entry closes the menu, shows
 * that entry's value in the box and passes its key to `onClick`. The shown text lives in
 * remembered state seeded from `filter.field`, so later recompositions keep the current selection
 * rather than re-reading the filter.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.repository.auvio.data.WidgetFilter
import java.util.Locale

@Composable
fun WidgetFilter(
    modifier: Modifier,
    filter: WidgetFilter,
) {
    // Held in state so this read-only overload renders the same way as the interactive one below,
    // though nothing here ever changes it.
    var selectedField by remember {
        mutableStateOf(filter.field)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = filter.title,
            fontSize = 30.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Row(
            modifier = Modifier
                .border(BorderStroke(1.dp, grey300), shape = MaterialTheme.shapes.small)
                .padding(horizontal = 12.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the selected field with its first letter in title case
            Text(
                when (selectedField.isNotEmpty()) {
                    // Only the first character is changed: "news" becomes "News", while "News" or
                    // "2024" stay as they are; the empty-string branch avoids indexing into an
                    // empty string.
                    true -> selectedField[0]
                        .let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                        .plus(selectedField.substring(1))
                    else -> selectedField
                }
            )
            // The accessibility label is built from `filter.field`, so it stays the same even
            // after the displayed selection changes.
            Icon(
                imageVector = Icons.Outlined.ArrowDropDown,
                contentDescription = "Filter on ${filter.field}",
            )
        }
    }
}

@Composable
fun WidgetFilter(
    modifier: Modifier,
    filter: WidgetFilter,
    fieldsValue: Map<String, String>,
    onClick: (String) -> Unit,
) {
    // Starts as `filter.field` but is later replaced by a display value from `fieldsValue`, not by
    // a key.
    var selectedField by remember {
        mutableStateOf(filter.field)
    }
    var expanded by remember {
        mutableStateOf(false)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = filter.title,
            fontSize = 30.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Row(
            modifier = Modifier
                .clickable {
                    // Toggling means a second tap on the box closes an open menu. Placing
                    // `clickable` before `border` and `padding` makes the whole padded box the tap
                    // target.
                    expanded = !expanded
                }
                .border(BorderStroke(1.dp, grey300), shape = MaterialTheme.shapes.small)
                .padding(horizontal = 12.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the selected field with its first letter in title case
            Text(
                when (selectedField.isNotEmpty()) {
                    true -> selectedField[0]
                        .let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                        .plus(selectedField.substring(1))
                    else -> selectedField
                }
            )
            Icon(
                imageVector = Icons.Outlined.ArrowDropDown,
                contentDescription = "Filter on ${filter.field}",
            )
            // Declared inside the bordered Row, so the menu is positioned relative to that box;
            // tapping outside it triggers `onDismissRequest`.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = {
                    expanded = false
                }
            ) {
                // Items appear in the map's iteration order, and an empty map opens an empty menu.
                fieldsValue.entries.forEach {
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            selectedField = it.value
                            onClick(it.key)
                        },
                    ) {
                        Text(it.value)
                    }
                }
            }
        }
    }
}
