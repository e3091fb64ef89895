/*
 * Draws a childless Box that fills all the space its parent allows and is painted with the fixed
 * colour given by the Long literal, so it serves only as a background layer.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ComposableSingletonsUtilsComposablesKt4(
   
) {
    Box(modifier
    = Modifier.then(
  androidx.compose.ui.Modifier.fillMaxSize(1f)
).then(
  androidx.compose.ui.Modifier.background(androidx.compose.ui.graphics.Color(3758096384L))
))
    
}
