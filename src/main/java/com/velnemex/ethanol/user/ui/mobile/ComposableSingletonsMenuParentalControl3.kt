package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.user.R

/**
 * First rating image tinted yellow.
 */
internal val ComposableSingletonsMenuParentalControl3: @Composable (String) -> Unit = {
  Image(
    painter = painterResource(id = R.drawable.csa_1),
    contentDescription = "",
    modifier = Modifier.fillMaxSize(),
    colorFilter = ColorFilter.tint(yellow500)
  )
}
