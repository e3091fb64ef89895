package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velnemex.ethanol.user.R

/**
 * First rating image, filling the available space.
 */
internal val ComposableSingletonsMenuParentalControl1: @Composable (String) -> Unit = {
  Image(
    painter = painterResource(id = R.drawable.csa_1),
    contentDescription = "",
    modifier = Modifier.fillMaxSize()
  )
}
