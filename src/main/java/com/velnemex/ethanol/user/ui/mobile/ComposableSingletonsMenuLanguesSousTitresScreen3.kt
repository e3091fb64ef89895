package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velnemex.ethanol.user.R

/**
 * White back arrow icon.
 */
internal val ComposableSingletonsMenuLanguesSousTitresScreen3: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_arrow_back),
    contentDescription = "arrow",
    tint = Color.White
  )
}
