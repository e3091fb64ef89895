/*
 * Shows a season picker: a clickable header with the current season's title, subtitle and an
 * arrow, plus a dropdown that lists every season. SeasonWidgetFilter keeps the chosen item and the
 * open flag in remembered state. It rotates the arrow as the menu opens or closes and reports each
 * pick through onSelectedChange with the item and its index. SeasonTitle draws each entry as one
 * styled string: a large semibold title followed by a smaller grey subtitle in parentheses.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.black
import com.velnemex.ethanol.common.ui.theme.black_0
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.page.R
import com.velnemex.ethanol.repository.auvio.data.WidgetSeasonItem

@Composable
fun SeasonWidgetFilter(modifier: Modifier, seasons: List<WidgetSeasonItem>, filter: WidgetSeasonItem,
                       onSelectedChange: (WidgetSeasonItem, Int) -> Unit) {
    // Seeded from filter only on first composition, because remember has no key; after that only a
    // menu pick changes what the header shows.
    var state by remember { mutableStateOf(filter) }
    var menuOpen by remember { mutableStateOf(false) }
    val transition = updateTransition(menuOpen)
    // The arrow turns to 90 degrees when open and 270 when closed, animating over 250 ms, so each
    // toggle is a half turn.
    val arrowRotationDegree by transition.animateFloat({ tween(250) }, label = "FloatAnimation") {
        if (it) 90f else 270f
    }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(20.dp)) {
        // Tapping the header toggles the menu; a tap outside closes it through onDismissRequest
        // below.
        Row(modifier = Modifier.clickable { menuOpen = !menuOpen }.background(black_0), verticalAlignment = Alignment.CenterVertically) {
            SeasonTitle(state, true, Modifier)
            Spacer(Modifier.width(10.dp))
            Image(painter = painterResource(R.drawable.ic_arrow_back), "Filter on ${filter.title}", modifier = Modifier.padding(top=5.dp).rotate(arrowRotationDegree))
        }
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }, modifier = Modifier.background(black)) {
            seasons.forEach { item ->
                DropdownMenuItem(onClick = {
                    menuOpen = false
                    onSelectedChange(item, seasons.indexOf(item))
                    state = item
                }) {
                    SeasonTitle(item, false, Modifier)
                }
            }
        }
    }
}

@Composable
fun SeasonTitle(season: WidgetSeasonItem, isTitle: Boolean, modifier: Modifier) {
    Text(
        text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = if(isTitle) yellow500 else Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = montserratFonts,
                    background = black_0)
            ) {
                // The trailing space separates the two spans, so title "S1" with subtitle "8 ep"
                // renders as "S1 ( 8 ep )".
                append("${season.title} ")
            }
            withStyle(
                SpanStyle(
                    color = Color(0xffe1e1e1), fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = montserratFonts,
                    background = black_0)
            ) {
                append("( ${season.subtitle} )")
            }
        },
        modifier = modifier.background(black_0),
        style = TextStyle(background = black)
    )
}
