package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velnemex.ethanol.user.R

/**
 * Second rating image, filling the available space.
 */
internal val ComposableSingletonsMenuParentalControl2: @Composable (String) -> Unit = {
  Image(
    painter = painterResource(id = R.drawable.csa_2),
    contentDescription = "",
    modifier = Modifier.fillMaxSize()
  )
}
