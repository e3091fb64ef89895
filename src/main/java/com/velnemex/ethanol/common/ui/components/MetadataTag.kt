/*
 * Builds the small pieces of a content's detail view: a row of facts (rating icon, badges, running
 * time, days left), the cast grouped by role, tag chips and an offer's price. Each is a stateless
 * composable that draws its arguments in the shared Montserrat style. metadataHeight sizes the
 * fact row and its rating icon, and ratingIcon maps a parental rating to a drawable or to none.
 * Casting and Tags draw nothing for an empty list and keep to one line in search mode.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.grey400
import com.velnemex.ethanol.repository.auvio.data.IOffer
import com.velnemex.ethanol.repository.auvio.data.Member
import com.velnemex.ethanol.repository.auvio.data.Metadata
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import java.time.Duration
import java.util.Date

/**
 * Height of a MetadataTag row, smaller for the small format and on TV.
 */
fun metadataHeight(isSmallFormat: Boolean, tvLayout: Boolean): Dp = when {
    // Small format wins over TV: (true, true) gives 16 dp.
    isSmallFormat -> 16.dp
    tvLayout -> 18.dp
    else -> 20.dp
}

/**
 * The line of a content's facts: parental rating, ST (subtitles), AD (audio description), VM
 * (multilingual), the duration in minutes when withDuration, and the days left before
 * publishedTo when durationEndDate is given.
 */
@Composable
fun MetadataTag(
    modifier: Modifier = Modifier,
    metadata: Metadata,
    duration: Int,
    isSmallFormat: Boolean = false,
    withDuration: Boolean = true,
    durationEndDate: Duration? = null,
    publishedTo: Date? = null,
) {
    // tvLayout is always false here, so the row is 16 or 20 dp high. The rating icon is a square
    // of that same size.
    val height = metadataHeight(isSmallFormat, false)
    val fontSize = if (isSmallFormat) 11.sp else 13.sp
    Row(
        modifier = modifier.height(height),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ALL maps to null, so no icon is drawn for it.
        ratingIcon(metadata.parentalRating)?.let {
            Icon(painterResource(it), contentDescription = "-${metadata.parentalRating.level}", modifier = Modifier.size(height), tint = Color.White)
        }
        // Badges keep the fixed order ST, AD, VM, and those whose flag is false are dropped by
        // takeIf and listOfNotNull.
        val badges = listOfNotNull(
            "ST".takeIf { metadata.hasSubtitles },
            "AD".takeIf { metadata.hasAudioDescriptions },
            "VM".takeIf { metadata.hasMultilingualVersions },
        )
        badges.forEach { badge ->
            Text(
                badge,
                modifier = Modifier
                    .border(1.dp, grey400, RoundedCornerShape(2.dp))
                    .padding(horizontal = 3.dp),
                color = grey400,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )
        }
        // duration goes through integer division by 60, so 5400 shows as "90 min". Zero or a
        // negative value hides the label.
        if (withDuration && duration > 0) {
            Text("${duration / 60} min", color = grey400, fontSize = fontSize, fontWeight = FontWeight.SemiBold, fontFamily = montserratFonts)
        }
        // Both values must be non-null, though only durationEndDate reaches the text.
        if (durationEndDate != null && publishedTo != null) {
            Text(
                CommonTools.getRemainingDayString(durationEndDate),
                color = grey400,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts
            )
        }
    }
}

/**
 * The when has no else, so a new ParentalRating entry has to be mapped here before the code
 * compiles.
 */
private fun ratingIcon(rating: ParentalRating): Int? = when (rating) {
    ParentalRating.CSA_10 -> R.drawable.csa_0
    ParentalRating.CSA_12 -> R.drawable.csa_1
    ParentalRating.CSA_16 -> R.drawable.csa_2
    ParentalRating.CSA_18 -> R.drawable.csa_3
    ParentalRating.ALL -> null
}

/**
 * The cast of a content, one line a role ("Réalisateur : A, B"), the roles in tint; in search mode
 * each line stays on one line.
 */
@Composable
fun Casting(
    modifier: Modifier = Modifier,
    screenWidth: Dp,
    casting: List<Member>,
    tint: Color = MaterialTheme.colors.primary,
    isSearchMode: Boolean = false,
) {
    if (casting.isEmpty()) return
    Column(modifier = modifier.widthIn(max = screenWidth), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // groupBy keeps roles in the order their first member appears and keeps members in list
        // order. joinToString separates the names with ", ".
        casting.groupBy { it.role }.forEach { (role, members) ->
            Row {
                Text("$role : ", color = tint, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = montserratFonts)
                // The ellipsis shows only in search mode, where the names are cut to one line.
                Text(
                    members.joinToString { it.name },
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                    maxLines = if (isSearchMode) 1 else Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * The tags of a content as outlined chips in tint; in search mode only one line of them.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Tags(
    modifier: Modifier = Modifier,
    tags: List<String>,
    tint: Color = MaterialTheme.colors.primary,
    isSearchMode: Boolean = false,
) {
    if (tags.isEmpty()) return
    // With maxLines 1, chips that don't fit on the first line are left out.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxLines = if (isSearchMode) 1 else Int.MAX_VALUE,
    ) {
        // RoundedCornerShape(50) means 50 percent, so each chip is a pill.
        tags.forEach { tag ->
            Text(
                tag,
                modifier = Modifier
                    .border(1.dp, tint, RoundedCornerShape(50))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = tint,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )
        }
    }
}

/**
 * An offer's price ("9,99 €") and its period label, in color.
 */
@Composable
fun PriceTag(offer: IOffer, color: Color) {
    val price = offer.price
    // amount is the unscaled integer and fractionDigits its scale: 999 with 2 gives 9.99, shown as
    // "9,99". toPlainString keeps the number out of exponent form.
    val amount = java.math.BigDecimal.valueOf(price.amount.toLong(), price.fractionDigits)
    Column(horizontalAlignment = Alignment.Start) {
        // Currency.getInstance throws for a currency it doesn't know. symbol follows the default
        // locale, so the same currency can show as a sign or as its code.
        Text(
            "${amount.toPlainString().replace('.', ',')} ${java.util.Currency.getInstance(price.currency).symbol}",
            color = color,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = montserratFonts,
        )
        Text(offer.durationLabel, color = color, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = montserratFonts)
    }
}
