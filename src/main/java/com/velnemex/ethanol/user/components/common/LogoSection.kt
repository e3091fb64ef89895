/*
 * Draws two logo images side by side in a top-aligned row, both tinted with the same color filter
 * passed in by the caller.
 */
package com.velnemex.ethanol.user.components.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.user.R

@Composable
fun LogoSection(tintColor: ColorFilter) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo_rtbf),
            contentDescription = null,
            modifier = Modifier
                .width(80.dp)
                .height(21.5.dp),
            colorFilter = tintColor
        )
        Spacer(modifier = Modifier.width(27.dp))
        Image(
            painter = painterResource(id = R.drawable.logo_auvio_light),
            contentDescription = null,
            modifier = Modifier
                .width(75.dp)
                .height(21.5.dp),
            colorFilter = tintColor
        )
    }
}
