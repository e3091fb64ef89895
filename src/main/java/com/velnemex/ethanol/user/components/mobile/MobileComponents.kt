/*
 * Shows a close icon tinted with the theme's onBackground color that calls onClick when tapped;
 * clickable is added to the caller's modifier, so that modifier's size and placement set the tap
 * area.
 */
package com.velnemex.ethanol.user.components.mobile

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velnemex.ethanol.user.R

@Composable
fun CloseDialogButton(modifier: Modifier, onClick: () -> Unit) {
    Icon(
        painter = painterResource(R.drawable.ic_close_name),
        contentDescription = "Close login",
        modifier = modifier.clickable(onClick = onClick),
        tint = MaterialTheme.colors.onBackground
    )
}
