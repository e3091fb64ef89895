/*
 * Draws a full-width, pill-shaped clickable row with a provider icon and a centered bold label,
 * both tinted with the theme's secondary color. The caller's name is used twice: as the icon's
 * content description and as the format argument for the title string resource.
 */
package com.velnemex.ethanol.user.components.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.user.R

/**
 * Whatever resource titleId points to gets name as its single format argument, so it should hold
 * one placeholder.
 */
@Composable
fun SocialRegisterButton(
    name: String,
    @DrawableRes drawableId: Int,
    @StringRes titleId: Int = R.string.social_button_title,
    onClick: () -> Unit
) {
    // RoundedCornerShape(50) is a percentage, so the ends stay fully round at any height;
    // clickable comes before padding, so the padded area also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                border = BorderStroke(2.dp, MaterialTheme.colors.secondary),
                shape = RoundedCornerShape(50)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(id = drawableId),
            contentDescription = name,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colors.secondary
        )
        // weight(1f) gives the text all the width left after the 20dp icon, so it is centered in
        // that space, not in the whole button.
        Text(
            text = stringResource(id = titleId, name),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.secondary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
