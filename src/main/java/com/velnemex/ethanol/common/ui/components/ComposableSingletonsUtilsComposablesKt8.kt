/*
 * Hosts ComposableSingletonsUtilsComposablesKt.lambda4 inside a Surface painted with the
 * MaterialTheme background colour.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun ComposableSingletonsUtilsComposablesKt8(
   
) {
    Surface(
   
color = MaterialTheme.colors.background
    ,
content = ComposableSingletonsUtilsComposablesKt.lambda4
)
    
}
