/*
 * Keeps one composable lambda in a singleton object so every caller shares the same instance;
 * given the caller's modifier, it draws the chevron-down drawable, tinted with grey300 and padded.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.user.R

internal object ComposableSingletonsEditAccountKt {
    /**
     * JvmField exposes the lambda as a plain static field with no getter. The caller's modifier
     * comes first and the padding is chained after it, so the 11 dp sides and the extra 10 dp top
     * sit inside whatever size the caller set. FillWidth then scales the icon to that padded
     * width.
     */
    @JvmField
    val lambda_1: @Composable ((Modifier) -> Unit) =
        composableLambdaInstance(
            -985539433,
            false,
            @Composable { modifier: Modifier ->
                Image(
                    modifier = modifier
                        .padding(horizontal = 11.dp)
                        .padding(top = 10.dp),
                    painter = painterResource(id = R.drawable.ic_chevron_down),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.tint(grey300)
                )
            }
        ) as @Composable ((Modifier) -> Unit)
}
